/*
 * Gives Gson the generic type ArrayList<Latest> so JSON arrays parse into Latest objects.
 */
package com.talnolix.screenplays.constants;

import com.google.gson.reflect.TypeToken;
import com.talnolix.screenplays.data.Latest;

import java.util.ArrayList;

public final class LatestListType extends TypeToken<ArrayList<Latest>> {
    LatestListType() {}
}
