// Stand-in for the backend's code service (query, suggest, change, feedback); see BackendServer.
package backend;

import com.dorrarel.api.code.model.CodeChangeRequest;
import com.dorrarel.api.code.model.CodeChangeResponse;
import com.dorrarel.api.code.model.CommandData;
import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.code.model.EvalReturnData;
import com.dorrarel.api.code.model.FeedbackRequest;
import com.dorrarel.api.code.model.FeedbackResponse;
import com.dorrarel.api.code.model.InsertAtCursorCommandData;
import com.dorrarel.api.code.model.InsertStatementData;
import com.dorrarel.api.code.model.SearchResult;
import com.dorrarel.api.code.model.SuggestItemData;
import com.dorrarel.api.code.model.SuggestResponse;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Holds the snippets (each a SearchResult whose name is its command) and answers from them.
 */
class CodeService implements BackendServer.Service {

    private final List<SearchResult> snippets;
    private final List<FeedbackRequest> feedback = new ArrayList<>();
    private final Map<String, Integer> queriesToday = new HashMap<>();
    private LocalDate today = LocalDate.now();
    private int queryQuota;

    CodeService(List<SearchResult> snippets, int queryQuota) {
        this.snippets = snippets;
        this.queryQuota = queryQuota;
    }

    static List<SearchResult> load(Path seeds) throws IOException {
        List<SearchResult> snippets = BackendServer.MAPPER.readValue(seeds.toFile(), new TypeReference<List<SearchResult>>() {
        });
        System.out.println("Loaded " + snippets.size() + " snippets from " + seeds);
        return new ArrayList<>(snippets);
    }

    synchronized void setQueryQuota(int queryQuota) {
        this.queryQuota = queryQuota;
    }

    @Override
    public synchronized BackendServer.Answer answer(String method, String path, String client, byte[] body) throws IOException {
        switch (method + " " + path) {
            case "POST query":
                return query(BackendServer.MAPPER.readValue(body, CommandRequest.class), client);
            case "GET suggest":
                return suggest();
            case "POST change":
                return change(BackendServer.MAPPER.readValue(body, CodeChangeRequest.class));
            case "POST feedback":
                return feedback(BackendServer.MAPPER.readValue(body, FeedbackRequest.class));
            default:
                return BackendServer.Answer.error(404, "notFound", method + " " + path);
        }
    }

    /**
     * Returns the snippets whose command shares the most words with the query (at least one).
     */
    private BackendServer.Answer query(CommandRequest request, String client) {
        Set<String> queryWords = words(request.getQuery() == null ? null : request.getQuery().getCommand());
        if (queryWords.isEmpty()) {
            return BackendServer.Answer.error(400, "commandInvalid", "The query has no command");
        }
        if (!LocalDate.now().equals(today)) {
            today = LocalDate.now();
            queriesToday.clear();
        }
        int count = queriesToday.merge(client, 1, Integer::sum);
        if (count > queryQuota) {
            return BackendServer.Answer.error(429, "quotaExceeded", "More than " + queryQuota + " queries today");
        }
        int best = 0;
        List<SearchResult> results = new ArrayList<>();
        for (SearchResult snippet : snippets) {
            Set<String> common = words(snippet.getName());
            common.retainAll(queryWords);
            if (common.size() > best) {
                best = common.size();
                results.clear();
            }
            if (common.size() == best && best > 0) {
                results.add(snippet);
            }
        }
        System.out.println("query '" + request.getQuery().getCommand() + "': " + results.size() + " result(s)");
        CommandResponse response = new CommandResponse();
        response.setSearchResults(results);
        return BackendServer.Answer.ok(response);
    }

    /**
     * Every command, grouped by snippet: the group id is the snippet's position.
     */
    private BackendServer.Answer suggest() {
        List<SuggestItemData> suggestions = new ArrayList<>();
        for (int i = 0; i < snippets.size(); i++) {
            SuggestItemData item = new SuggestItemData();
            item.setCommand(snippets.get(i).getName());
            item.setGroup((long) i);
            suggestions.add(item);
        }
        SuggestResponse response = new SuggestResponse();
        response.setSuggestions(suggestions);
        return BackendServer.Answer.ok(response);
    }

    /**
     * ADD stores a new snippet inserting the code at the cursor; EDIT replaces the snippet with
     * that command.
     */
    private BackendServer.Answer change(CodeChangeRequest request) {
        String command = request.getCommand() == null ? "" : request.getCommand().trim();
        if (command.isEmpty()) {
            return BackendServer.Answer.error(400, "commandInvalid", "The command is empty");
        }
        System.out.println(request.getType() + " snippet '" + command + "' from " + request.getEmail()
                + (request.getComment() != null ? " (" + request.getComment() + ")" : ""));
        if (request.getCode() == null || request.getCode().isBlank()) {
            // Only a comment: kept in the log above for a person to act on, nothing to store.
            return BackendServer.Answer.ok(new CodeChangeResponse());
        }
        SearchResult snippet = snippet(command, request.getCode());
        int existing = indexOf(command);
        if ("ADD".equals(request.getType())) {
            if (existing >= 0) {
                return BackendServer.Answer.error(400, "commandInUse", "A snippet '" + command + "' exists");
            }
            snippets.add(snippet);
        } else if ("EDIT".equals(request.getType())) {
            if (existing < 0) {
                return BackendServer.Answer.error(400, "commandUnknown", "No snippet '" + command + "'");
            }
            snippets.set(existing, snippet);
        } else {
            return BackendServer.Answer.error(400, "typeInvalid", "Type " + request.getType());
        }
        return BackendServer.Answer.ok(new CodeChangeResponse());
    }

    private BackendServer.Answer feedback(FeedbackRequest request) {
        if (request.getComment() == null || request.getComment().isBlank()) {
            return BackendServer.Answer.error(400, "commentInvalid", "The comment is empty");
        }
        feedback.add(request);
        System.out.println("feedback #" + feedback.size() + " from " + request.getMail() + " (plug-in "
                + request.getPluginVersion() + ", IDE " + request.getAndroidStudio() + ", " + request.getOs()
                + "): " + request.getComment());
        return BackendServer.Answer.ok(new FeedbackResponse());
    }

    private int indexOf(String command) {
        for (int i = 0; i < snippets.size(); i++) {
            if (snippets.get(i).getName().equalsIgnoreCase(command)) {
                return i;
            }
        }
        return -1;
    }

    private static SearchResult snippet(String command, String code) {
        InsertStatementData statement = new InsertStatementData();
        statement.setTemplate(code);
        EvalReturnData evalReturnData = new EvalReturnData();
        evalReturnData.setVoid(true);
        statement.setEvalReturnData(evalReturnData);
        InsertAtCursorCommandData data = new InsertAtCursorCommandData();
        data.setStatements(List.of(statement));
        data.setVariableData(new ArrayList<>());
        List<CommandData> commands = new ArrayList<>();
        commands.add(data);
        SearchResult snippet = new SearchResult();
        snippet.setName(command);
        snippet.setCommands(commands);
        return snippet;
    }

    private static Set<String> words(String text) {
        if (text == null) {
            return new HashSet<>();
        }
        return Arrays.stream(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
                .filter(w -> !w.isEmpty())
                .collect(Collectors.toCollection(HashSet::new));
    }
}
