/*
 * Saved per-device state: which monster sits at each place of each scene, plus a review flag, the
 * current scene and the place being edited. factory restores it from a prefixed preference string,
 * and setEditingMonster writes the whole object back after every change. Only the review flag and
 * the monsters go into the JSON, each monster under its own monsters-scene-place key, so the
 * current scene and editing place start at 0 after a reload. Changing the scene notifies the
 * EventDispatcher listeners.
 */
package ru.valrenex.monstersmaker;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SerializationException;

import ru.valrenex.monstersmaker.actor.Monster;
import ru.valrenex.monstersmaker.e.EventDispatcher;
import ru.valrenex.monstersmaker.e.PreferencesStore;

public class User extends EventDispatcher implements Json.Serializable {

    private static final String
            JSON_MAIN = "user",
            JSON_REVIEW = "review",
            JSON_MONSTERS = "monsters";

    private static Json json = new Json();

    private boolean viewReview = false;
    private int currentScene = 0;
    private Integer editingPlace = 0;
    private ObjectMap<Integer, ObjectMap<Integer, Monster>> monsters = new ObjectMap<Integer, ObjectMap<Integer, Monster>>();

    public static User factory() {

        // Missing or empty saved data, or a NullPointerException while parsing, gives a fresh
        // User. read catches SerializationException itself.
        String userString = PreferencesStore.getInstance().prefs.getString(PreferencesStore.withPrefix(JSON_MAIN));

        if (userString != null && !userString.equals("")) {

            try {
                return json.fromJson(User.class, userString);
            } catch (NullPointerException e) {
                System.out.println(e.getMessage());
            }

        }

        return new User();
    }

    private void save() {
        String userString = json.toJson(this);
        PreferencesStore.getInstance().saveString(PreferencesStore.withPrefix(JSON_MAIN), userString);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public int getCurrentScene() {
        return currentScene;
    }

    /**
     * Never returns null: the scene map and a blank Monster are created on demand and kept in the
     * map, but nothing is saved until setEditingMonster. For example, scene 1 and place 3 with no
     * data yield a new map under key 1 that holds a new Monster under key 3.
     */
    public Monster getEditingMonster() {

        ObjectMap<Integer, Monster> currentSceneMonsters = monsters.get(currentScene);

        if (currentSceneMonsters == null) {
            currentSceneMonsters = new ObjectMap<Integer, Monster>();
            monsters.put(currentScene, currentSceneMonsters);
        }

        Monster monster = currentSceneMonsters.get(editingPlace);

        if (monster == null) {
            monster = new Monster();
            currentSceneMonsters.put(editingPlace, monster);
        }

        return monster;
    }

    public Integer getEditingPlace() {
        return editingPlace;
    }

    /**
     * Returns null for an empty place, but still stores an empty map for a scene that had none.
     */
    public Monster getMonster(Integer scene, Integer num) {

        ObjectMap<Integer, Monster> currentSceneMonsters = monsters.get(scene);

        if (currentSceneMonsters == null) {
            currentSceneMonsters = new ObjectMap<Integer, Monster>();
            monsters.put(scene, currentSceneMonsters);
        }

        return currentSceneMonsters.get(num);
    }

    @Override
    public void read(Json json, JsonValue jsonMap) {
        try {

            // A missing review key reads as null, and unboxing that null throws a
            // NullPointerException, which factory catches.
            viewReview = json.readValue(JSON_REVIEW, Boolean.class, jsonMap);
            // The map is rebuilt from scratch with one map for every scene in placePositions, and
            // keys beyond those lengths are never read. A SerializationException leaves whatever
            // scenes were read so far in place.
            monsters = new ObjectMap<Integer, ObjectMap<Integer, Monster>>();

            for (int i=0; i<GameConfig.placePositions.length; i++) {
                ObjectMap<Integer, Monster> currentSceneMonsters = new ObjectMap<Integer, Monster>();
                monsters.put(i, currentSceneMonsters);
                for (int j=0; j<GameConfig.placePositions[i].length; j++) {
                    json.readValue(ObjectMap.class, jsonMap);
                    Monster monster = json.readValue(JSON_MONSTERS + "-" + i + "-" + j, Monster.class, jsonMap);
                    if (monster != null) {
                        currentSceneMonsters.put(j, monster);
                    }
                }
            }
        } catch (SerializationException e) {
            System.out.println(e.getMessage());
        }
    }

    public void setCurrentScene(int currentScene) {
        // Only scene changes fire listeners; changing the editing place is silent, and neither
        // setter saves.
        this.currentScene = currentScene;
        fire();
    }

    public boolean setEditingMonster(Monster monster) {
        ObjectMap<Integer, Monster> currentSceneMonsters = monsters.get(currentScene);

        if (currentSceneMonsters == null) {
            currentSceneMonsters = new ObjectMap<Integer, Monster>();
            monsters.put(currentScene, currentSceneMonsters);
        }

        // Replaces whatever stood at the editing place, then saves the whole user; the method
        // always returns true.
        currentSceneMonsters.put(editingPlace, monster);
        save();

        return true;
    }

    public void setEditingPlace(Integer editingPlace) {
        this.editingPlace = editingPlace;
    }

    @Override
    public void write(Json json) {

        json.writeValue(JSON_REVIEW, viewReview);
        // Each non-null monster is written under monsters-i-j, so scene 1 place 4 becomes
        // monsters-1-4. Scenes that have no map are skipped.
        for (int i = 0; i<GameConfig.placePositions.length; i++) {
            ObjectMap<Integer, Monster> currentSceneMonsters = monsters.get(i);
            if (currentSceneMonsters != null) {
                for (int j=0; j<GameConfig.placePositions[i].length; j++) {
                    Monster monster = currentSceneMonsters.get(j);
                    if (monster != null) {
                        json.writeValue(JSON_MONSTERS + "-" + i + "-" + j, monster);
                    }
                }
            }
        }

    }
}
