/*
 * Carries the full generic type ArrayList<Websites> so Gson builds Websites objects from a JSON
 * array.
 */
package com.talnolix.screenplays.constants;

import com.google.gson.reflect.TypeToken;
import com.talnolix.screenplays.roomwebsites.Websites;

import java.util.ArrayList;

public final class WebsitesListType extends TypeToken<ArrayList<Websites>> {
    WebsitesListType() {}
}
