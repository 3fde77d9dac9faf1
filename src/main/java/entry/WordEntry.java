package entry;

/**
 * One row of the Yi user dictionary as the user-data screen lists it: the local _id, the Yi text,
 * its Chinese meaning, its code and frequency; objectId is set for rows read from the server.
 */
public class WordEntry {
    public int id;
    public String character;
    public String cnTranslate;
    public String code;
    public float frequency;
    public String objectId;

    public WordEntry(int id, String character, String cnTranslate, String code, float frequency) {
        this.id = id;
        this.character = character;
        this.cnTranslate = cnTranslate;
        this.code = code;
        this.frequency = frequency;
    }
}
