/*
 * Holds the generic type ArrayList<Quotes> for Gson to parse a JSON array of Quotes.
 */
package com.talnolix.screenplays.constants;

import com.google.gson.reflect.TypeToken;
import com.talnolix.screenplays.data.Quotes;

import java.util.ArrayList;

public final class QuotesListType extends TypeToken<ArrayList<Quotes>> {
    QuotesListType() {}
}
