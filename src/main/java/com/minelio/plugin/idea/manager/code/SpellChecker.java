package com.minelio.plugin.idea.manager.code;

import java.util.Collection;
import java.util.TreeSet;

/**
 * Corrects a typed word to the nearest word of a known vocabulary by edit distance (insert,
 * delete, replace, or swap of two neighbouring letters).
 */
public class SpellChecker {

    private final TreeSet<String> words;

    private SpellChecker(Collection<String> words) {
        this.words = new TreeSet<>(words);
    }

    public static SpellChecker create(Collection<String> words) {
        return new SpellChecker(words);
    }

    /**
     * A known word is returned as it is. Otherwise the known word with the fewest edits wins
     * (alphabetically first on a tie), allowing one edit for words of up to four letters and two
     * for longer ones; with none that close, the word is returned unchanged.
     */
    public String correctWord(String word) {
        if (words.contains(word)) {
            return word;
        }
        int maxDistance = word.length() <= 4 ? 1 : 2;
        String best = word;
        int bestDistance = maxDistance + 1;
        for (String candidate : words) {
            if (Math.abs(candidate.length() - word.length()) > maxDistance) {
                continue;
            }
            int distance = distance(word, candidate);
            if (distance < bestDistance) {
                best = candidate;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Optimal string alignment distance: "shwo" is one edit from "show".
     */
    private static int distance(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= b.length(); j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
                }
            }
        }
        return d[a.length()][b.length()];
    }
}
