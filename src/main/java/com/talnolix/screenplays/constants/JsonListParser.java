/*
 * Parses JSON array text into ArrayLists of six model types with Gson; each public from*Json
 * method forwards to a private parser that takes its element type from a matching TypeToken
 * subclass and builds a new Gson instance, so the class keeps no state between calls.
 */
package com.talnolix.screenplays.constants;

import com.google.gson.Gson;
import com.talnolix.screenplays.data.Latest;
import com.talnolix.screenplays.data.Quotes;
import com.talnolix.screenplays.room.Person;
import com.talnolix.screenplays.roomfestival.FilmFestivalItem;
import com.talnolix.screenplays.roomforeign.Foreign;
import com.talnolix.screenplays.roomwebsites.Websites;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class JsonListParser {

    /**
     * The public methods are plain wrappers; no caching or validation happens before parsing.
     */
    public final ArrayList<Quotes> fromQuotesJson(String fileString) {
        return parseQuotesJson(fileString);
    }

    public final ArrayList<Latest> fromLatestJson(String fileString) {
        return parseLatestJson(fileString);
    }

    public final ArrayList<Foreign> fromForeignJson(String fileString) {
        return parseForeignJson(fileString);
    }

    public final ArrayList<FilmFestivalItem> fromFilmFestivalJson(String fileString) {
        return parseFilmFestivalJson(fileString);
    }

    public final ArrayList<Websites> fromWebsitesJson(String fileString) {
        return parseWebsitesJson(fileString);
    }

    public final ArrayList<Person> fromPersonJson(String fileString) {
        return parsePersonJson(fileString);
    }

    private ArrayList<Person> parsePersonJson(String fileString) {
        // A TypeToken subclass keeps the full generic type; passing ArrayList.class instead would
        // lose the element type, and Gson would fill the list with generic maps rather than Person
        // objects.
        Type listType = new PersonListType().getType();
        // Gson returns null for null or empty input and throws JsonSyntaxException for malformed
        // JSON; the same holds for every parser here.
        return new Gson().fromJson(fileString, listType);
    }

    private ArrayList<Quotes> parseQuotesJson(String jsonString) {
        Type listType = new QuotesListType().getType();
        return new Gson().fromJson(jsonString, listType);
    }

    private ArrayList<Latest> parseLatestJson(String fileString) {
        Type listType = new LatestListType().getType();
        return new Gson().fromJson(fileString, listType);
    }

    private ArrayList<Foreign> parseForeignJson(String fileString) {
        Type listType = new ForeignListType().getType();
        return new Gson().fromJson(fileString, listType);
    }

    private ArrayList<FilmFestivalItem> parseFilmFestivalJson(String fileString){
        Type listType = new FilmFestivalListType().getType();
        return new Gson().fromJson(fileString, listType);
    }

    private ArrayList<Websites> parseWebsitesJson(String fileString){
        Type listType = new WebsitesListType().getType();
        return new Gson().fromJson(fileString, listType);
    }
}
