package com.minelio.plugin.idea.manager.code;

import com.dorrarel.api.code.model.SuggestItemData;
import com.dorrarel.api.code.model.SuggestResponse;
import com.intellij.openapi.diagnostic.Logger;
import com.minelio.plugin.idea.connector.code.CodeRestService;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class SuggestDataManagerTest {

    @Test
    void spellCheckerCorrectsToTheNearestKnownWord() {
        SpellChecker checker = SpellChecker.create(List.of("show", "shop", "toast", "generate", "random"));
        assertEquals("show", checker.correctWord("show"));
        // a swap of two letters is one edit
        assertEquals("show", checker.correctWord("shwo"));
        // two edits are allowed for words longer than four letters ...
        assertEquals("generate", checker.correctWord("genrat"));
        // ... one for shorter ones
        assertEquals("toast", checker.correctWord("tost"));
        assertEquals("sh", checker.correctWord("sh"));
        // on a tie the alphabetically first word wins
        assertEquals("shop", checker.correctWord("shoq"));
        assertEquals("xyzzy", checker.correctWord("xyzzy"));
    }

    private static void add(List<SuggestItemData> items, long group, String command) {
        SuggestItemData item = new SuggestItemData();
        item.setCommand(command);
        item.setGroup(group);
        items.add(item);
    }

    @Test
    void suggestionsKeepOneCommandPerGroup() throws Exception {
        List<SuggestItemData> items = new ArrayList<>();
        add(items, 1, "show a toast");
        add(items, 1, "show toast");
        add(items, 2, "show many toast now");
        add(items, 2, "show quick toast");
        add(items, 3, "show big toast");
        add(items, 3, "show tiny toast");
        for (char c = 'a'; c <= 'l'; c++) {
            add(items, 100 + c, "open file " + c);
        }
        SuggestResponse response = new SuggestResponse();
        response.setSuggestions(items);
        SuggestDataManager manager = new SuggestDataManager();
        manager.log = Logger.getInstance(SuggestDataManagerTest.class);
        manager.restService = new CodeRestService() {
            @Override
            public SuggestResponse getSuggestions() {
                return response;
            }
        };

        // nothing loaded yet: null (SuggestTask's error) and a load starts
        assertNull(manager.query("show"));
        long end = System.currentTimeMillis() + 10000;
        while (!manager.isSuggestAvailable.get() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        // per group: a command starting with the query replaces the kept one (group 1), so does one
        // without "ugly" words (group 2); otherwise the first stays (group 3). Sorted by edit distance.
        assertEquals(List.of("show toast", "show big toast", "show quick toast"), manager.query("show toast"));
        // the first word is spell-corrected; the typed text starts no command, so group 1 keeps its first
        assertEquals(List.of("show a toast", "show big toast", "show quick toast"), manager.query("shwo toast"));
        // at most ten groups
        assertEquals(10, manager.query("open file").size());
        // no command starts with the first word: the commands holding all known words
        assertEquals(List.of("show quick toast"), manager.query("toast zzzz quick"));
        // words of commands that share nothing: nothing holds them all, whatever word follows
        assertEquals(List.of(), manager.query("quick big toast"));
    }
}
