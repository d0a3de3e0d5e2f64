/*
 * Supplies Gson with the full generic type ArrayList<Foreign> for parsing a JSON array.
 */
package com.talnolix.screenplays.constants;

import com.google.gson.reflect.TypeToken;
import com.talnolix.screenplays.roomforeign.Foreign;

import java.util.ArrayList;

public final class ForeignListType extends TypeToken<ArrayList<Foreign>> {
    ForeignListType() {}
}
