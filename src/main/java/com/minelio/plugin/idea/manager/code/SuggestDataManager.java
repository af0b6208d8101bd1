/*
 * Keeps an in-memory index of command suggestions, downloaded from CodeRestService, and answers
 * typed queries with at most ten ranked completions. The first query, or a call to
 * initSuggestions, starts a SwingWorker. The worker fills the sorted SetTrie and the group, id and
 * word maps and builds a SpellChecker from every word, and only then marks the data available.
 * Until then query returns null and starts a new load only when more than a minute has passed
 * since the last attempt. A lookup tries a prefix match on the first word, falls back to
 * intersecting word indexes, then keeps one command per group and sorts by edit distance to the
 * query.
 */
package com.minelio.plugin.idea.manager.code;

import com.dorrarel.api.code.model.SuggestItemData;
import com.dorrarel.api.code.model.SuggestResponse;
import com.minelio.plugin.idea.connector.code.CodeRestService;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.intellij.openapi.diagnostic.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingWorker;

import jersey.repackaged.com.google.common.collect.Sets;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class SuggestDataManager {

    @Inject
    Logger log;

    @Inject
    CodeRestService restService;

    /**
     * One minute, 60000 ms, measured from lastLoadTry by tryToLoadSuggestions.
     */
    private static long DIFF_BETWEEN_SUGGEST_LOADS = TimeUnit.MINUTES.toMillis(1);
    private boolean showedErrorMessage = false;
    private SuggestLoaderTask loaderTask;
    private SpellChecker spellChecker;
    private Map<String, Long> commandToGroupMapping = new HashMap();
    private Map<Long, String> commandIdToCommand = new HashMap();
    /**
     * Maps each lower-cased word to the ids of every command containing it; the ids are positions
     * in the downloaded list.
     */
    private Map<String, Set<Long>> wordsToCommandId = new HashMap();

    SetTrie setTrie = new SetTrie();
    /**
     * Set to true only after a load has succeeded; nothing in this class sets it back to false.
     */
    AtomicBoolean isSuggestAvailable = new AtomicBoolean(false);
    /**
     * Prevents a second loader from starting while one is still running.
     */
    AtomicBoolean isSuggestLoaderRunning = new AtomicBoolean(false);
    /**
     * Written in the loader's finally block, so both successful and failed loads restart the wait;
     * the initial 0 lets the very first query trigger a load at once.
     */
    private long lastLoadTry = 0L;

    /**
     * Returns null, not an empty list, while suggestions are not loaded, so callers must handle
     * null.
     */
    public List<String> query(String query) {
        if (!isSuggestAvailable.get()) {
            tryToLoadSuggestions();
            return null;
        }
        List<String> completions = setTrie.findCompletions(query, false);
        completions = filterCompletions(completions, query);
        return completions;
    }

    /**
     * Keeps one completion per group id. A later candidate replaces the stored one if it starts
     * with the query, ignoring case, or scores higher in calcFancyScore; both checks run, so
     * either can win. Example: a group holds "open many files" (score -1), and "open file" (score
     * 0) replaces it.
     */
    private List<String> filterCompletions(List<String> completions, final String query) {
        HashMap<Long, String> suggestionsOut = new HashMap<>();
        for (String completion : completions) {
            Long groupId = commandToGroupMapping.get(completion);

            String foundCommandForTargetGroupd = suggestionsOut.get(groupId);
            if (foundCommandForTargetGroupd == null) {
                suggestionsOut.put(groupId, completion);
            } else {
                if (StringUtils.startsWithIgnoreCase(completion, query)) {
                    suggestionsOut.put(groupId, completion);
                }
                if (calcFancyScore(completion) > calcFancyScore(foundCommandForTargetGroupd)) {
                    suggestionsOut.put(groupId, completion);
                }
            }
            // Stops as soon as ten distinct groups are held, so later completions are never looked
            // at.
            if (suggestionsOut.size() > 9) {
                break;
            }
        }
        final String queryLowered = query.toLowerCase();
        ArrayList<String> strings = new ArrayList<>(suggestionsOut.values());
        // Ranks by Levenshtein distance between the lower-cased query and the part of each
        // candidate before the first "[", trimmed. Example: for query "run", "run tests [x]" is
        // compared as "run tests", giving distance 6.
        Collections.sort(strings, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                String[] splito1 = StringUtils.split(o1, "[");
                String[] splito2 = StringUtils.split(o2, "[");

                int dis1 = StringUtils.getLevenshteinDistance(queryLowered, splito1[0].trim());
                int dis2 = StringUtils.getLevenshteinDistance(queryLowered, splito2[0].trim());
                return Integer.compare(dis1, dis2);
            }
        });
        return strings;
    }

    /**
     * Each exact, case-sensitive match of a space-separated word lowers calcFancyScore by one.
     */
    Set<String> uglyWords = new HashSet<>();

    public SuggestDataManager() {
        uglyWords.add("outcome");
        uglyWords.add("many");
        uglyWords.add("numerous");
        uglyWords.add("various");
        uglyWords.add("reproduce");
        uglyWords.add("forever");
        uglyWords.add("different");
        uglyWords.add("obtain");
        uglyWords.add("monitor");
        uglyWords.add("of");
        uglyWords.add("totally");
        uglyWords.add("constrained");
        uglyWords.add("str");
        uglyWords.add("ongoing");
        uglyWords.add("lon");
    }

    /**
     * Example: "list many different of items" contains three listed words and scores -3; a score
     * is never positive, so 0 is best.
     */
    private int calcFancyScore(String command) {
        int score = 0;
        String[] split = command.split(" ");
        for (String s : split) {
            if (uglyWords.contains(s)) {
                score--;
            }
        }
        return score;
    }

    /**
     * Holds whole command lines in a sorted TreeSet and finds prefix matches by scanning its tail
     * set. It is an inner class so that it can use the outer spellChecker and the word maps.
     */
    public class SetTrie {

        private TreeSet<String> lines = new TreeSet<>();

        public void add(String line) {
            lines.add(line);
        }

        public List<String> findCompletions(String prefix, boolean fixWordingErrors) {
            List<String> completions = new ArrayList<>();
            // An empty prefix gives an empty list; so does a prefix of spaces only, which splits
            // into no words.
            if (prefix.isEmpty()) {
                return completions;
            }

            prefix = prefix.toLowerCase();
            String[] words = StringUtils.split(prefix, " ");
            if (words.length == 0) {
                return completions;
            }
            // spell checking is always applied, whatever the caller asked for
            fixWordingErrors = true;
            if (fixWordingErrors) {
                for (int i = 0; i < words.length; i++) {
                    // A single word is always corrected; in a longer query every word except the
                    // last is corrected, so the last can still match as a partial substring.
                    // Example: for "opn fil" only "opn" goes to the spell checker.
                    if (words.length < 2 || i != words.length - 1) {
                        // spellChecker is assigned before isSuggestAvailable becomes true, so
                        // query only reaches this point once the checker exists.
                        words[i] = spellChecker.correctWord(words[i]);
                    }
                }
            }
            // The set is sorted, so all lines that start with the first word follow one another
            // from here on; the loop therefore stops at the first line that does not.
            Set<String> tailSet = lines.tailSet(words[0]);
            line:
            for (String tail : tailSet) {
                if (!tail.startsWith(words[0])) {
                    break;
                }
                // Every other word must occur somewhere in the line, ignoring case; a single miss
                // skips the line.
                for (int i = 1; i < words.length; i++) {
                    if (!StringUtils.containsIgnoreCase(tail, words[i])) {
                        continue line;
                    }
                }
                completions.add(tail);
            }

            // Fallback: intersects the command-id sets of the indexed words. Words missing from
            // the index are skipped rather than emptying the result; an empty intersection stays
            // empty.
            if (completions.isEmpty()) {
                Set<Long> matchingIds = new HashSet<>();
                boolean firstIndexedWord = true;

                for (String word : words) {
                    Set<Long> commandIds = wordsToCommandId.get(word.toLowerCase());
                    if (commandIds != null) {
                        if (firstIndexedWord) {
                            firstIndexedWord = false;
                            matchingIds.addAll(commandIds);
                        } else {
                            // The intersection view is copied into a new HashSet so that the next
                            // round works on a plain set rather than on a live view.
                            matchingIds = new HashSet<>(Sets.intersection(matchingIds, commandIds));
                        }
                    }
                }

                // Results come out in HashSet order; filterCompletions sorts them afterwards.
                for (Long commandId : matchingIds) {
                    completions.add(commandIdToCommand.get(commandId));
                }
            }

            return completions;


        }


    }


    /**
     * Because this method is synchronized and the running flag is set inside it, two concurrent
     * callers cannot both start a loader.
     */
    public synchronized void initSuggestions() {
        if (isSuggestAvailable.get() || isSuggestLoaderRunning.get()) {
            return;
        }

        isSuggestLoaderRunning.set(true);
        loadSuggestData();
    }

    private void tryToLoadSuggestions() {
        // With lastLoadTry still 0 the first call always passes. After an attempt that ended at
        // time T, the next load starts only after T + 60000.
        if (System.currentTimeMillis() > DIFF_BETWEEN_SUGGEST_LOADS + lastLoadTry) {
            initSuggestions();
        }
    }

    private void loadSuggestData() {
        // A new worker is created for every load because a SwingWorker can be executed only once.
        loaderTask = new SuggestLoaderTask();
        loaderTask.execute();
    }

    public class SuggestLoaderTask extends SwingWorker<Void, Void> {

        // Main task. Executed in background thread.
        @Override
        protected Void doInBackground() throws Exception {
            SuggestResponse serviceResponse = null;
            try {
                serviceResponse = restService.getSuggestions();

                // A missing response or list is turned into an exception, so it is logged and
                // counted as a failed attempt, just like a network error.
                if (serviceResponse == null || serviceResponse.getSuggestions() == null) {
                    throw new IllegalStateException();
                }
                log.info("Suggestions loaded: " + serviceResponse.getSuggestions().size());

                List<SuggestItemData> suggestions = serviceResponse.getSuggestions();
                Set<String> allWords = new HashSet<>();
                // The position in the response list serves as the command id. A duplicated command
                // is stored once in the TreeSet, but it gets both ids in the id maps.
                long index = 0;
                for (SuggestItemData suggestion : suggestions) {
                    setTrie.add(suggestion.getCommand());
                    commandToGroupMapping.put(suggestion.getCommand(), suggestion.getGroup());
                    commandIdToCommand.put(index, suggestion.getCommand());


                    // StringUtils.split drops empty tokens, so repeated spaces add no empty word;
                    // a word that appears twice in one command adds its id only once because the
                    // ids are kept in a set.
                    for (String word : StringUtils.split(suggestion.getCommand(), " ")) {
                        Set<Long> commandIds = wordsToCommandId.get(word.toLowerCase());
                        allWords.add(word.toLowerCase());
                        if (commandIds == null) {
                            Set<Long> ids = new HashSet<>();
                            ids.add(index);
                            wordsToCommandId.put(word.toLowerCase(), ids);
                        } else {
                            commandIds.add(index);
                        }
                    }
                    index++;
                }
                // AtomicBoolean.set has volatile semantics, so a thread that reads the flag as
                // true also sees the maps and the spell checker written before it.
                spellChecker = SpellChecker.create(allWords);
                isSuggestAvailable.set(true);
            } catch (Exception e) {
                log.warn("Error loading suggestions: ", e);
            } finally {
                // Runs on both success and failure, which both restarts the one-minute wait and
                // allows initSuggestions to start again.
                lastLoadTry = System.currentTimeMillis();
                isSuggestLoaderRunning.set(false);
            }
            return null;
        }


        // Executed on EDT
        @Override
        protected void done() {

        }
    }
}
