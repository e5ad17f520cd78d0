package org.telegram.Others.LanguageHelper;

import java.util.ArrayList;

/** The target languages the translator offers: each one's code (as the translation service takes it) and name. */
public class LanguageList {
    private static LanguageList instance;

    /**
     * Parallel lists: add keeps index i of codes paired with index i of names.
     */
    private final ArrayList<String> codes = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();

    /**
     * Built lazily on the first call. The list is fixed once it is built.
     */
    public static synchronized LanguageList getInstance() {
        if (instance == null) {
            instance = new LanguageList();
        }
        return instance;
    }

    private LanguageList() {
        add("ar", "Arabic");
        add("zh-CN", "Chinese");
        add("nl", "Dutch");
        add("en", "English");
        add("fr", "French");
        add("de", "German");
        add("hi", "Hindi");
        add("id", "Indonesian");
        add("it", "Italian");
        add("ja", "Japanese");
        add("ko", "Korean");
        add("fa", "Persian");
        add("pt", "Portuguese");
        add("ru", "Russian");
        add("es", "Spanish");
        add("tr", "Turkish");
        add("uk", "Ukrainian");
    }

    private void add(String code, String name) {
        codes.add(code);
        names.add(name);
    }

    /** The codes, in the order of the list. */
    public ArrayList<String> getCodes() {
        // Returns the list itself, so a caller that changes it breaks the pairing with names.
        return codes;
    }

    /** The name of the language with this code, or the code itself when the list has no such language. */
    public String getLanguageName(String code) {
        int index = codes.indexOf(code);
        return index >= 0 ? names.get(index) : code;
    }
}
