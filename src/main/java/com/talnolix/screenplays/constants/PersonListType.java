/*
 * Holds the generic type ArrayList<Person> so Gson parses a JSON array into Person objects.
 */
package com.talnolix.screenplays.constants;

import com.google.gson.reflect.TypeToken;
import com.talnolix.screenplays.room.Person;

import java.util.ArrayList;

public final class PersonListType extends TypeToken<ArrayList<Person>> {
    PersonListType() {}
}
