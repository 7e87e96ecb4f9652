package iptv.player.smarterse.models;

/** A language of the app info: its code ("en", ...), its name, and the app's texts in it. */
public class LanguageModel {
    private String code;
    private String name;
    private WordModels words;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public WordModels getWords() {
        return words;
    }
}
