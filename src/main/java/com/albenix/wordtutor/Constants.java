/*
 * Holds the app's word catalogue as static maps, one per category, each keyed by a lowercase
 * English word. The *_MAP family maps each word to a string read from Android string resources,
 * and the *_SOUND_MAP family maps the same words to integer ids. fillValueMaps and
 * fillValueSoundMaps must run before the maps are read; each fills its empty maps once and leaves
 * maps that already have entries untouched. The IMAGE_FOLDER and SOUND_FOLDER enums pair each
 * category's folder name with its map, and carry active flags and labels that every caller shares
 * for the life of the process. LETTER_CASE turns stored integer ids back into a case option.
 */
package com.albenix.wordtutor;

import android.content.Context;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Has no instance members. The maps it holds are global mutable state, so any code that puts or
 * removes entries changes what every other reader sees.
 */
public class Constants {

    /**
     * A single hyphen. String.split treats a lone '-' as a literal character, so this value can be
     * passed as a regex without escaping.
     */
    public static final String SYLLABLE_DELIMITER = "-";
    /**
     * The folder value begins and ends with a slash, so a file name can follow it directly. Prefix
     * and extension are separate constants and carry no word of their own.
     */
    public static final String SYMBOL_FOLDER = "/symbols/";
    public static final String SYMBOL_FILE_PREFIX = "symbol_";
    public static final String SYMBOL_FILE_EXTENSION = ".jpg";

    /**
     * Shared string keys. Every place that uses one of these constants gets the same text, so
     * editing a value here changes it for all of them at once.
     */
    public static final String PREF_VIEW_ID_SHOW_SYLLABLES = "checkboxShowSyllablesPref";
    public static final String PREF_VIEW_ID_SHOW_SYMBOL = "checkboxShowSymbolsPref";
    public static final String PREF_VIEW_ID_PLAY_AUDIO = "checkboxPlayAudioPref";
    public static final String PREF_VIEW_ID_LETTER_CASE = "letterCaps";

    /**
     * Word-to-text maps, empty until fillValueMaps runs. Values come from Context.getString, so
     * they follow the configuration of the Context passed at fill time. The IMAGE_FOLDER constants
     * hold these same map objects.
     */
    public static final HashMap<String, String> ANIMAL_MAP = new HashMap<>();
    public static final HashMap<String, String> TRANSPORT_MAP = new HashMap<>();
    public static final HashMap<String, String> CLOTHES_MAP = new HashMap<>();
    public static final HashMap<String, String> EVERYDAY_ITEMS_MAP = new HashMap<>();
    public static final HashMap<String, String> HOME_MAP = new HashMap<>();
    public static final HashMap<String, String> FOOD_MAP = new HashMap<>();
    public static final HashMap<String, String> PLAY_MAP = new HashMap<>();
    public static final HashMap<String, String> BODY_MAP = new HashMap<>();
    public static final HashMap<String, String> OUTSIDE_MAP = new HashMap<>();
    public static final HashMap<String, String> VERB_MAP = new HashMap<>();
    public static final HashMap<String, String> ADJECTIVES_MAP = new HashMap<>();
    public static final HashMap<String, String> OTHER_MAP = new HashMap<>();

    /**
     * Word-to-integer maps filled by fillValueSoundMaps. Each has exactly the same key set as its
     * text map; for example, both animal maps have the ten keys bird through rabbit. The integers
     * are distinct across all twelve maps and form one unbroken run per category: animals 1 to 10,
     * transport 11 to 16, and so on up to other at 98 to 109. A new word needs a value not already
     * used.
     */
    public static final HashMap<String, Integer> ANIMAL_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> TRANSPORT_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> CLOTHES_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> EVERYDAY_ITEMS_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> HOME_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> FOOD_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> PLAY_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> BODY_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> OUTSIDE_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> VERB_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> ADJECTIVES_SOUND_MAP = new HashMap<>();
    public static final HashMap<String, Integer> OTHER_SOUND_MAP = new HashMap<>();

    /**
     * Fills the twelve text maps in a fixed order. Each fill method returns early when its map
     * already has entries, so a repeated call costs only twelve isEmpty checks and never replaces
     * values. Strings resolved with one Context therefore stay in place even if a later call
     * passes a Context with a different configuration.
     */
    public static void fillValueMaps(Context context) {

        fillAnimalMap(context);
        fillTransportMap(context);
        fillClothesMap(context);
        fillEverydayItemsMap(context);
        fillHomeMap(context);
        fillFoodMap(context);
        fillPlayMap(context);
        fillBodyMap(context);
        fillOutsideMap(context);
        fillVerbMap(context);
        fillAdjectivesMap(context);
        fillOtherMap(context);
    }

    /**
     * The isEmpty guard treats any non-empty map as complete. If other code had put even one entry
     * first, the remaining twelve words here would never be added.
     */
    private static void fillOtherMap(Context context) {
        if(OTHER_MAP.isEmpty()){
            OTHER_MAP.put("bye", context.getString(R.string.other_bye));
            OTHER_MAP.put("hello", context.getString(R.string.other_hello));
            OTHER_MAP.put("in", context.getString(R.string.other_in));
            OTHER_MAP.put("mine", context.getString(R.string.other_mine));
            OTHER_MAP.put("no", context.getString(R.string.other_no));
            OTHER_MAP.put("on", context.getString(R.string.other_on));
            OTHER_MAP.put("please", context.getString(R.string.other_please));
            OTHER_MAP.put("thanks", context.getString(R.string.other_thanks));
            OTHER_MAP.put("there", context.getString(R.string.other_there));
            OTHER_MAP.put("up", context.getString(R.string.other_up));
            OTHER_MAP.put("what", context.getString(R.string.other_what));
            OTHER_MAP.put("where", context.getString(R.string.other_where));
        }
    }

    /**
     * Nine words. The alphabetical order of the puts gives readers no order, because HashMap
     * iteration order does not follow insertion order.
     */
    private static void fillAdjectivesMap(Context context) {
        if(ADJECTIVES_MAP.isEmpty()){
            ADJECTIVES_MAP.put("big", context.getString(R.string.adjectives_big));
            ADJECTIVES_MAP.put("cold", context.getString(R.string.adjectives_cold));
            ADJECTIVES_MAP.put("dirty", context.getString(R.string.adjectives_dirty));
            ADJECTIVES_MAP.put("good", context.getString(R.string.adjectives_good));
            ADJECTIVES_MAP.put("hot", context.getString(R.string.adjectives_hot));
            ADJECTIVES_MAP.put("less", context.getString(R.string.adjectives_less));
            ADJECTIVES_MAP.put("more", context.getString(R.string.adjectives_more));
            ADJECTIVES_MAP.put("nice", context.getString(R.string.adjectives_nice));
            ADJECTIVES_MAP.put("small", context.getString(R.string.adjectives_small));
        }
    }

    /**
     * Twenty words, the largest category. The key "drink" also appears in FOOD_MAP with its own
     * resource, so a bare word is not unique across categories and lookups must go through the
     * right category's map.
     */
    private static void fillVerbMap(Context context) {
        if(VERB_MAP.isEmpty()){
            VERB_MAP.put("brush", context.getString(R.string.verb_brush));
            VERB_MAP.put("clap", context.getString(R.string.verb_clap));
            VERB_MAP.put("come", context.getString(R.string.verb_come));
            VERB_MAP.put("cry", context.getString(R.string.verb_cry));
            VERB_MAP.put("cut", context.getString(R.string.verb_cut));
            VERB_MAP.put("drink", context.getString(R.string.verb_drink));
            VERB_MAP.put("eat", context.getString(R.string.verb_eat));
            VERB_MAP.put("fall", context.getString(R.string.verb_fall));
            VERB_MAP.put("give", context.getString(R.string.verb_give));
            VERB_MAP.put("go", context.getString(R.string.verb_go));
            VERB_MAP.put("kiss", context.getString(R.string.verb_kiss));
            VERB_MAP.put("look", context.getString(R.string.verb_look));
            VERB_MAP.put("put", context.getString(R.string.verb_put));
            VERB_MAP.put("sit", context.getString(R.string.verb_sit));
            VERB_MAP.put("sleep", context.getString(R.string.verb_sleep));
            VERB_MAP.put("stop", context.getString(R.string.verb_stop));
            VERB_MAP.put("throw", context.getString(R.string.verb_throw));
            VERB_MAP.put("tickle", context.getString(R.string.verb_tickle));
            VERB_MAP.put("want", context.getString(R.string.verb_want));
            VERB_MAP.put("wash", context.getString(R.string.verb_wash));
        }
    }

    /**
     * Six words. The keys are the exact strings readers must use.
     */
    private static void fillOutsideMap(Context context) {
        if(OUTSIDE_MAP.isEmpty()){
            OUTSIDE_MAP.put("flower", context.getString(R.string.outside_flower));
            OUTSIDE_MAP.put("garden", context.getString(R.string.outside_garden));
            OUTSIDE_MAP.put("grass", context.getString(R.string.outside_grass));
            OUTSIDE_MAP.put("house", context.getString(R.string.outside_house));
            OUTSIDE_MAP.put("star", context.getString(R.string.outside_star));
            OUTSIDE_MAP.put("tree", context.getString(R.string.outside_tree));
        }
    }

    /**
     * The keys mix singular and plural forms ("ear" but "eyes", "foot" but "hands"), so a lookup
     * must use the key exactly as written here.
     */
    private static void fillBodyMap(Context context) {
        if(BODY_MAP.isEmpty()){
            BODY_MAP.put("ear", context.getString(R.string.body_ear));
            BODY_MAP.put("eyes", context.getString(R.string.body_eyes));
            BODY_MAP.put("foot", context.getString(R.string.body_foot));
            BODY_MAP.put("hair", context.getString(R.string.body_hair));
            BODY_MAP.put("hands", context.getString(R.string.body_hands));
            BODY_MAP.put("mouth", context.getString(R.string.body_mouth));
            BODY_MAP.put("nose", context.getString(R.string.body_nose));
            BODY_MAP.put("teeth", context.getString(R.string.body_teeth));
            BODY_MAP.put("tummy", context.getString(R.string.body_tummy));
        }
    }

    /**
     * Eight words.
     */
    private static void fillPlayMap(Context context) {
        if(PLAY_MAP.isEmpty()) {
            PLAY_MAP.put("bag", context.getString(R.string.play_bag));
            PLAY_MAP.put("ball", context.getString(R.string.play_ball));
            PLAY_MAP.put("balloon", context.getString(R.string.play_balloon));
            PLAY_MAP.put("book", context.getString(R.string.play_book));
            PLAY_MAP.put("brick", context.getString(R.string.play_brick));
            PLAY_MAP.put("bubbles", context.getString(R.string.play_bubbles));
            PLAY_MAP.put("doll", context.getString(R.string.play_doll));
            PLAY_MAP.put("teddy", context.getString(R.string.play_teddy));
        }
    }

    /**
     * Eleven words, including "drink", which VERB_MAP also holds under a different resource.
     */
    private static void fillFoodMap(Context context) {
        if(FOOD_MAP.isEmpty()){
            FOOD_MAP.put("apple", context.getString(R.string.food_apple));
            FOOD_MAP.put("banana", context.getString(R.string.food_banana));
            FOOD_MAP.put("biscuits", context.getString(R.string.food_biscuits));
            FOOD_MAP.put("burger", context.getString(R.string.food_burger));
            FOOD_MAP.put("chicken", context.getString(R.string.food_chicken));
            FOOD_MAP.put("crisps", context.getString(R.string.food_crisps));
            FOOD_MAP.put("dinner", context.getString(R.string.food_dinner));
            FOOD_MAP.put("drink", context.getString(R.string.food_drink));
            FOOD_MAP.put("juice", context.getString(R.string.food_juice));
            FOOD_MAP.put("milk", context.getString(R.string.food_milk));
            FOOD_MAP.put("yoghurt", context.getString(R.string.food_yoghurt));
        }

    }

    /**
     * Four words, the smallest category. "tv" is stored lowercase like every other key.
     */
    private static void fillHomeMap(Context context) {
        if(HOME_MAP.isEmpty()){
            HOME_MAP.put("bath", context.getString(R.string.home_bath));
            HOME_MAP.put("bed", context.getString(R.string.home_bed));
            HOME_MAP.put("chair", context.getString(R.string.home_chair));
            HOME_MAP.put("tv", context.getString(R.string.home_tv));
        }
    }

    /**
     * The map is named for everyday items, while its IMAGE_FOLDER location is the shorter
     * "everyday".
     */
    private static void fillEverydayItemsMap(Context context) {
        if(EVERYDAY_ITEMS_MAP.isEmpty()){
            EVERYDAY_ITEMS_MAP.put("cup", context.getString(R.string.everyday_cup));
            EVERYDAY_ITEMS_MAP.put("keys", context.getString(R.string.everyday_keys));
            EVERYDAY_ITEMS_MAP.put("light", context.getString(R.string.everyday_light));
            EVERYDAY_ITEMS_MAP.put("spoon", context.getString(R.string.everyday_spoon));
            EVERYDAY_ITEMS_MAP.put("telephone", context.getString(R.string.everyday_telephone));
            EVERYDAY_ITEMS_MAP.put("watch", context.getString(R.string.everyday_watch));
        }
    }

    /**
     * Eight words.
     */
    private static void fillClothesMap(Context context) {
        if(CLOTHES_MAP.isEmpty()){
            CLOTHES_MAP.put("coat", context.getString(R.string.clothes_coat));
            CLOTHES_MAP.put("dress", context.getString(R.string.clothes_dress));
            CLOTHES_MAP.put("hat", context.getString(R.string.clothes_hat));
            CLOTHES_MAP.put("jumper", context.getString(R.string.clothes_jumper));
            CLOTHES_MAP.put("pants", context.getString(R.string.clothes_pants));
            CLOTHES_MAP.put("shoes", context.getString(R.string.clothes_shoes));
            CLOTHES_MAP.put("socks", context.getString(R.string.clothes_socks));
            CLOTHES_MAP.put("trousers", context.getString(R.string.clothes_trousers));
        }

    }

    /**
     * The key "chick" reads R.string.animal_chicken, so key names and resource names do not always
     * match, and one cannot be derived from the other.
     */
    private static void fillAnimalMap(Context context) {
        if (ANIMAL_MAP.isEmpty()) {
            ANIMAL_MAP.put("bird", context.getString(R.string.animal_bird));
            ANIMAL_MAP.put("cat", context.getString(R.string.animal_cat));
            ANIMAL_MAP.put("chick", context.getString(R.string.animal_chicken));
            ANIMAL_MAP.put("cow", context.getString(R.string.animal_cow));
            ANIMAL_MAP.put("dog", context.getString(R.string.animal_dog));
            ANIMAL_MAP.put("duck", context.getString(R.string.animal_duck));
            ANIMAL_MAP.put("fish", context.getString(R.string.animal_fish));
            ANIMAL_MAP.put("monkey", context.getString(R.string.animal_monkey));
            ANIMAL_MAP.put("pig", context.getString(R.string.animal_pig));
            ANIMAL_MAP.put("rabbit", context.getString(R.string.animal_rabbit));
        }
    }

    /**
     * Six words.
     */
    private static void fillTransportMap(Context context) {
        if(TRANSPORT_MAP.isEmpty()) {
            TRANSPORT_MAP.put("boat", context.getString(R.string.transport_boat));
            TRANSPORT_MAP.put("bus", context.getString(R.string.transport_bus));
            TRANSPORT_MAP.put("car", context.getString(R.string.transport_car));
            TRANSPORT_MAP.put("plane", context.getString(R.string.transport_plane));
            TRANSPORT_MAP.put("tractor", context.getString(R.string.transport_tractor));
            TRANSPORT_MAP.put("train", context.getString(R.string.transport_train));
        }
    }

    /**
     * All values are integer literals, so the result does not depend on the Context's locale. This
     * can run before or after fillValueMaps. Like the text fills, each map is filled only while
     * empty.
     */
    public static void fillValueSoundMaps(Context context) {
        fillAnimalSoundMap(context);
        fillTransportSoundMap(context);
        fillClothesSoundMap(context);
        fillEverydayItemsSoundMap(context);
        fillHomeSoundMap(context);
        fillFoodSoundMap(context);
        fillPlaySoundMap(context);
        fillBodySoundMap(context);
        fillOutsideSoundMap(context);
        fillVerbSoundMap(context);
        fillAdjectivesSoundMap(context);
        fillOtherSoundMap(context);
    }

    /**
     * Assigns the twelve values 98 to 109 with no gaps, in an order unrelated to the alphabetical
     * keys: hello gets 98, up gets 109.
     */
    private static void fillOtherSoundMap(Context context) {
        if(OTHER_SOUND_MAP.isEmpty()){
            OTHER_SOUND_MAP.put("bye", 106);
            OTHER_SOUND_MAP.put("hello", 98);
            OTHER_SOUND_MAP.put("in", 108);
            OTHER_SOUND_MAP.put("mine", 105);
            OTHER_SOUND_MAP.put("no", 102);
            OTHER_SOUND_MAP.put("on", 104);
            OTHER_SOUND_MAP.put("please", 100);
            OTHER_SOUND_MAP.put("thanks", 99);
            OTHER_SOUND_MAP.put("there", 103);
            OTHER_SOUND_MAP.put("up", 109);
            OTHER_SOUND_MAP.put("what", 101);
            OTHER_SOUND_MAP.put("where", 107);
        }
    }

    /**
     * Assigns 89 to 97: "more" takes 89 and "less" takes 97.
     */
    private static void fillAdjectivesSoundMap(Context context) {
        if(ADJECTIVES_SOUND_MAP.isEmpty()){
            ADJECTIVES_SOUND_MAP.put("big", 95);
            ADJECTIVES_SOUND_MAP.put("cold", 90);
            ADJECTIVES_SOUND_MAP.put("dirty", 91);
            ADJECTIVES_SOUND_MAP.put("good", 94);
            ADJECTIVES_SOUND_MAP.put("hot", 93);
            ADJECTIVES_SOUND_MAP.put("less", 97);
            ADJECTIVES_SOUND_MAP.put("more", 89);
            ADJECTIVES_SOUND_MAP.put("nice", 92);
            ADJECTIVES_SOUND_MAP.put("small", 96);
        }
    }

    /**
     * Assigns 69 to 88, twenty values for twenty words. "drink" gets 81 here but 44 in
     * FOOD_SOUND_MAP, so the same word yields different ids per category.
     */
    private static void fillVerbSoundMap(Context context) {
        if (VERB_SOUND_MAP.isEmpty()) {
            VERB_SOUND_MAP.put("brush", 86);
            VERB_SOUND_MAP.put("clap", 84);
            VERB_SOUND_MAP.put("come", 74);
            VERB_SOUND_MAP.put("cry", 76);
            VERB_SOUND_MAP.put("cut", 85);
            VERB_SOUND_MAP.put("drink", 81);
            VERB_SOUND_MAP.put("eat", 83);
            VERB_SOUND_MAP.put("fall", 80);
            VERB_SOUND_MAP.put("give", 73);
            VERB_SOUND_MAP.put("go", 88);
            VERB_SOUND_MAP.put("kiss", 79);
            VERB_SOUND_MAP.put("look", 69);
            VERB_SOUND_MAP.put("put", 72);
            VERB_SOUND_MAP.put("sit", 77);
            VERB_SOUND_MAP.put("sleep", 75);
            VERB_SOUND_MAP.put("stop", 70);
            VERB_SOUND_MAP.put("throw", 78);
            VERB_SOUND_MAP.put("tickle", 71);
            VERB_SOUND_MAP.put("want", 87);
            VERB_SOUND_MAP.put("wash", 82);
        }
    }

    /**
     * Assigns 63 to 68: "star" is 63 and "flower" is 68.
     */
    private static void fillOutsideSoundMap(Context context) {
        if(OUTSIDE_SOUND_MAP.isEmpty()){
            OUTSIDE_SOUND_MAP.put("flower", 68);
            OUTSIDE_SOUND_MAP.put("garden", 67);
            OUTSIDE_SOUND_MAP.put("grass", 66);
            OUTSIDE_SOUND_MAP.put("house", 64);
            OUTSIDE_SOUND_MAP.put("star", 63);
            OUTSIDE_SOUND_MAP.put("tree", 65);
        }
    }

    /**
     * Assigns 54 to 62 for the nine body words.
     */
    private static void fillBodySoundMap(Context context) {
        if(BODY_SOUND_MAP.isEmpty()){
            BODY_SOUND_MAP.put("ear", 54);
            BODY_SOUND_MAP.put("eyes", 62);
            BODY_SOUND_MAP.put("foot", 56);
            BODY_SOUND_MAP.put("hair", 61);
            BODY_SOUND_MAP.put("hands", 55);
            BODY_SOUND_MAP.put("mouth", 57);
            BODY_SOUND_MAP.put("nose", 60);
            BODY_SOUND_MAP.put("teeth", 59);
            BODY_SOUND_MAP.put("tummy", 58);
        }
    }

    /**
     * Assigns 46 to 53: "ball" is 46 and "teddy" is 53.
     */
    private static void fillPlaySoundMap(Context context) {
        if(PLAY_SOUND_MAP.isEmpty()) {
            PLAY_SOUND_MAP.put("bag", 49);
            PLAY_SOUND_MAP.put("ball", 46);
            PLAY_SOUND_MAP.put("balloon", 52);
            PLAY_SOUND_MAP.put("book", 51);
            PLAY_SOUND_MAP.put("brick", 48);
            PLAY_SOUND_MAP.put("bubbles", 50);
            PLAY_SOUND_MAP.put("doll", 47);
            PLAY_SOUND_MAP.put("teddy", 53);
        }
    }

    /**
     * Assigns 35 to 45 for eleven words. "drink" is 44 here, distinct from its verb value.
     */
    private static void fillFoodSoundMap(Context context) {
        if(FOOD_SOUND_MAP.isEmpty()){
            FOOD_SOUND_MAP.put("apple", 42);
            FOOD_SOUND_MAP.put("banana", 38);
            FOOD_SOUND_MAP.put("biscuits", 45);
            FOOD_SOUND_MAP.put("burger", 37);
            FOOD_SOUND_MAP.put("chicken", 36);
            FOOD_SOUND_MAP.put("crisps", 39);
            FOOD_SOUND_MAP.put("dinner", 35);
            FOOD_SOUND_MAP.put("drink", 44);
            FOOD_SOUND_MAP.put("juice", 43);
            FOOD_SOUND_MAP.put("milk", 41);
            FOOD_SOUND_MAP.put("yoghurt", 40);
        }

    }

    /**
     * Assigns 31 to 34, filling the gap between the everyday and food runs.
     */
    private static void fillHomeSoundMap(Context context) {
        if(HOME_SOUND_MAP.isEmpty()){
            HOME_SOUND_MAP.put("bath", 31);
            HOME_SOUND_MAP.put("bed", 33);
            HOME_SOUND_MAP.put("chair", 32);
            HOME_SOUND_MAP.put("tv", 34);
        }
    }

    /**
     * Assigns 25 to 30 for the six everyday words.
     */
    private static void fillEverydayItemsSoundMap(Context context) {
        if(EVERYDAY_ITEMS_SOUND_MAP.isEmpty()){
            EVERYDAY_ITEMS_SOUND_MAP.put("cup", 25);
            EVERYDAY_ITEMS_SOUND_MAP.put("keys", 29);
            EVERYDAY_ITEMS_SOUND_MAP.put("light", 28);
            EVERYDAY_ITEMS_SOUND_MAP.put("spoon", 26);
            EVERYDAY_ITEMS_SOUND_MAP.put("telephone", 27);
            EVERYDAY_ITEMS_SOUND_MAP.put("watch", 30);
        }
    }

    /**
     * Assigns 17 to 24, directly after the transport run.
     */
    private static void fillClothesSoundMap(Context context) {
        if(CLOTHES_SOUND_MAP.isEmpty()){
            CLOTHES_SOUND_MAP.put("coat", 22);
            CLOTHES_SOUND_MAP.put("dress", 20);
            CLOTHES_SOUND_MAP.put("hat", 24);
            CLOTHES_SOUND_MAP.put("jumper", 23);
            CLOTHES_SOUND_MAP.put("pants", 19);
            CLOTHES_SOUND_MAP.put("shoes", 17);
            CLOTHES_SOUND_MAP.put("socks", 21);
            CLOTHES_SOUND_MAP.put("trousers", 18);
        }

    }

    /**
     * Assigns 1 to 10, the lowest run. No map in this class uses 0, and "rabbit" holds 1.
     */
    private static void fillAnimalSoundMap(Context context) {
        if (ANIMAL_SOUND_MAP.isEmpty()) {
            ANIMAL_SOUND_MAP.put("bird", 2);
            ANIMAL_SOUND_MAP.put("cat", 3);
            ANIMAL_SOUND_MAP.put("chick", 4);
            ANIMAL_SOUND_MAP.put("cow", 7);
            ANIMAL_SOUND_MAP.put("dog", 8);
            ANIMAL_SOUND_MAP.put("duck", 6);
            ANIMAL_SOUND_MAP.put("fish", 5);
            ANIMAL_SOUND_MAP.put("monkey", 9);
            ANIMAL_SOUND_MAP.put("pig", 10);
            ANIMAL_SOUND_MAP.put("rabbit", 1);
        }
    }

    /**
     * Assigns 11 to 16: "car" is 11 and "tractor" is 16.
     */
    private static void fillTransportSoundMap(Context context) {
        if(TRANSPORT_SOUND_MAP.isEmpty()) {
            TRANSPORT_SOUND_MAP.put("boat", 15);
            TRANSPORT_SOUND_MAP.put("bus", 13);
            TRANSPORT_SOUND_MAP.put("car", 11);
            TRANSPORT_SOUND_MAP.put("plane", 14);
            TRANSPORT_SOUND_MAP.put("tractor", 16);
            TRANSPORT_SOUND_MAP.put("train", 12);
        }
    }

    /**
     * Three case options with explicit ids 1 to 3. getInstanceById decodes these ids rather than
     * ordinal(), so reordering the constants would not change how stored ids map back.
     */
    public enum LETTER_CASE {

        SMALL_CAPS(1),
        PASCAL_CASE(2),
        ALL_CAPS(3);

        private int id;

        /**
         * Falls back to SMALL_CAPS for any id outside 1 to 3, such as 0 or 4, so it never returns
         * null and never throws. The case 1 branch sets the same value the default already holds.
         */
        public static LETTER_CASE getInstanceById(int id) {
            LETTER_CASE instance = SMALL_CAPS;

            switch (id) {
                case 1:
                    instance = SMALL_CAPS;
                    break;
                case 2:
                    instance = PASCAL_CASE;
                    break;
                case 3:
                    instance = ALL_CAPS;
                    break;
            }
            return instance;
        }

        /**
         * For each of the three constants, getInstanceById(x.getId()) returns x.
         */
        public int getId() {
            return id;
        }

        private LETTER_CASE(int id) {
            this.id = id;
        }

    }

    /**
     * Links each category to its folder name and its text map. The map reference is taken when the
     * enum initialises, and it is the same object fillValueMaps fills, so entries added later show
     * through getValueMap; before the fill, the map is empty. VERB uses "verbs", so a location is
     * not always the constant name in lowercase.
     */
    public enum IMAGE_FOLDER {

        ANIMALS("animals", ANIMAL_MAP),
        TRANSPORT("transport", TRANSPORT_MAP),
        CLOTHES("clothes", CLOTHES_MAP),
        EVERYDAY_ITEMS("everyday", EVERYDAY_ITEMS_MAP),
        HOME("home", HOME_MAP),
        FOOD("food", FOOD_MAP),
        PLAY("play", PLAY_MAP),
        BODY("body", BODY_MAP),
        OUTSIDE("outside", OUTSIDE_MAP),
        VERB("verbs", VERB_MAP),
        ADJECTIVES("adjectives", ADJECTIVES_MAP),
        OTHER("other", OTHER_MAP);

        /**
         * isActive starts true for every constant and label starts null. Both are mutable state on
         * enum singletons, so a change made anywhere is seen everywhere for the life of the
         * process; nothing in this class saves them.
         */
        private String location;
        private boolean isActive = true;
        private HashMap<String, String> valueMap;
        private String label;

        /**
         * Sorts by location, not by label. The comparison is case-sensitive, which does not matter
         * while every location is lowercase. Example order: adjectives, animals, body, clothes,
         * everyday, food, ...
         */
        public static Comparator<IMAGE_FOLDER> ImageFolderNameComparator = new Comparator<IMAGE_FOLDER>() {

            public int compare(IMAGE_FOLDER folder1, IMAGE_FOLDER folder2) {
                String location1 = folder1.getLocation();
                String location2 = folder2.getLocation();

                return location1.compareTo(location2);
            }
        };

        private IMAGE_FOLDER(String location, HashMap<String, String> valueMap) {
            this.location = location;
            this.valueMap = valueMap;
        }

        /**
         * Returns locations in declaration order (animals, transport, clothes, ...), not sorted.
         * Index i matches values()[i] and thus the position setActiveStatus takes. The array is
         * really a String[] typed as CharSequence[], so storing a non-String CharSequence into it
         * would throw ArrayStoreException.
         */
        public static CharSequence[] getFolderNames() {
            CharSequence[] toBeReturned = new String[IMAGE_FOLDER.values().length];
            for (int i = 0; i < IMAGE_FOLDER.values().length; i++) {
                toBeReturned[i] = IMAGE_FOLDER.values()[i].getLocation();
            }
            return toBeReturned;
        }

        /**
         * An entry is null for any constant whose setLabel has not been called yet. The index
         * order is the same as in getFolderNames.
         */
        public static CharSequence[] getLabels() {
            CharSequence[] toBeReturned = new String[IMAGE_FOLDER.values().length];

            for (int i = 0; i < IMAGE_FOLDER.values().length; i++) {
                toBeReturned[i] = IMAGE_FOLDER.values()[i].getLabel();
            }
            return toBeReturned;
        }

        /**
         * Builds a new array on each call, so editing the returned array does not change any
         * constant; setActiveStatus does that.
         */
        public static boolean[] getActiveStatuses() {
            boolean[] toBeReturned = new boolean[IMAGE_FOLDER.values().length];

            for (int i = 0; i < IMAGE_FOLDER.values().length; i++) {
                toBeReturned[i] = IMAGE_FOLDER.values()[i].isActive();
            }
            return toBeReturned;
        }

        /**
         * position indexes declaration order, from 0 for ANIMALS to 11 for OTHER; any other value
         * throws ArrayIndexOutOfBoundsException. values() returns a fresh array each time, but its
         * elements are the shared constants, so the change persists.
         */
        public static void setActiveStatus(int position, boolean isActive) {
            IMAGE_FOLDER.values()[position].setActive(isActive);
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        public String getLocation() {
            return location;
        }

        /**
         * Returns the live shared map, not a copy. Writes through it change the Constants field
         * and what every other reader sees.
         */
        public HashMap<String, String> getValueMap() {
            return valueMap;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }

    /**
     * Same structure as IMAGE_FOLDER, but over the integer maps. Each constant has the same
     * location as its IMAGE_FOLDER counterpart. The two enums keep separate active flags and
     * labels, so deactivating a category in one leaves it active in the other.
     */
    public enum SOUND_FOLDER {

        ANIMALS("animals", ANIMAL_SOUND_MAP),
        TRANSPORT("transport", TRANSPORT_SOUND_MAP),
        CLOTHES("clothes", CLOTHES_SOUND_MAP),
        EVERYDAY_ITEMS("everyday", EVERYDAY_ITEMS_SOUND_MAP),
        HOME("home", HOME_SOUND_MAP),
        FOOD("food", FOOD_SOUND_MAP),
        PLAY("play", PLAY_SOUND_MAP),
        BODY("body", BODY_SOUND_MAP),
        OUTSIDE("outside", OUTSIDE_SOUND_MAP),
        VERB("verbs", VERB_SOUND_MAP),
        ADJECTIVES("adjectives", ADJECTIVES_SOUND_MAP),
        OTHER("other", OTHER_SOUND_MAP);

        private String location;
        private boolean isActive = true;
        private HashMap<String, Integer> valueMap;
        private String label;

        /**
         * Orders constants by String.compareTo on location. This gives adjectives, animals, body,
         * clothes, everyday, food, home, other, outside, play, transport, verbs, which is the same
         * order as the image comparator because the locations are identical.
         */
        public static Comparator<SOUND_FOLDER> SoundFolderNameComparator = new Comparator<SOUND_FOLDER>() {

            public int compare(SOUND_FOLDER folder1, SOUND_FOLDER folder2) {
                String location1 = folder1.getLocation();
                String location2 = folder2.getLocation();

                return location1.compareTo(location2);
            }
        };

        private SOUND_FOLDER(String location, HashMap<String, Integer> valueMap) {
            this.location = location;
            this.valueMap = valueMap;
        }

        /**
         * Declaration order, unsorted; index i lines up with setActiveStatus(i, ...) and
         * getActiveStatuses()[i].
         */
        public static CharSequence[] getFolderNames() {
            CharSequence[] toBeReturned = new String[SOUND_FOLDER.values().length];
            for (int i = 0; i < SOUND_FOLDER.values().length; i++) {
                toBeReturned[i] = SOUND_FOLDER.values()[i].getLocation();
            }
            return toBeReturned;
        }

        /**
         * Entries stay null until setLabel is called on the matching constant. These labels are
         * independent of the IMAGE_FOLDER labels.
         */
        public static CharSequence[] getLabels() {
            CharSequence[] toBeReturned = new String[SOUND_FOLDER.values().length];

            for (int i = 0; i < SOUND_FOLDER.values().length; i++) {
                toBeReturned[i] = SOUND_FOLDER.values()[i].getLabel();
            }
            return toBeReturned;
        }

        /**
         * A snapshot: later setActive calls are not reflected in an array already returned.
         */
        public static boolean[] getActiveStatuses() {
            boolean[] toBeReturned = new boolean[SOUND_FOLDER.values().length];

            for (int i = 0; i < SOUND_FOLDER.values().length; i++) {
                toBeReturned[i] = SOUND_FOLDER.values()[i].isActive();
            }
            return toBeReturned;
        }

        /**
         * Valid positions are 0 for ANIMALS through 11 for OTHER; any other value throws
         * ArrayIndexOutOfBoundsException.
         */
        public static void setActiveStatus(int position, boolean isActive) {
            SOUND_FOLDER.values()[position].setActive(isActive);
        }

        public boolean isActive() {
            return isActive;
        }

        public void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        public String getLocation() {
            return location;
        }

        /**
         * Returns the live map that fillValueSoundMaps fills, empty until that call has run.
         */
        public HashMap<String, Integer> getValueMap() {
            return valueMap;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }

}
