/*
 * Captures ArrayList<FilmFestivalItem> as a full generic type that Gson can use to parse a JSON
 * array.
 */
package com.talnolix.screenplays.constants;

import com.google.gson.reflect.TypeToken;
import com.talnolix.screenplays.roomfestival.FilmFestivalItem;

import java.util.ArrayList;

public final class FilmFestivalListType extends TypeToken<ArrayList<FilmFestivalItem>> {
    FilmFestivalListType() {}
}
