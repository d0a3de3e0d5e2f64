/*
 * Room entity for one row of the persons table: a film title as the key, with a director and a
 * link. Only director and link could ever change, and no setters are shown. equals compares all
 * three fields as values, and hashCode is built to agree with it.
 */
package com.talnolix.screenplays.room;

import java.util.Objects;

@androidx.room.Entity(tableName = "persons")
public final class Person {
    /**
     * film is the primary key. Inserting a second person with the same film conflicts, and
     * deleting matches on film alone.
     */
    @androidx.room.PrimaryKey
    private final String film;
    private String director;
    private String link;

    public Person(String film, String director, String link) {

        this.film = film;
        this.director = director;
        this.link = link;
    }

    public final String getDirector() {
        return this.director;
    }

    public final String getFilm(){
        return this.film;
    }

    public final String getLink() {
        return this.link;
    }

    @Override
    public boolean equals(Object object) {
        // The same reference returns true at once. Otherwise the object must be a Person, and
        // film, director and link must each match, where null equals only null.
        if (this != object) {
            if (!(object instanceof Person)) {
                return false;
            }

            Person person = (Person)object;
            if (!Objects.equals(this.film, person.film)) {
                return false;
            }

            if (!Objects.equals(this.director, person.director)) {
                return false;
            }

            if (!Objects.equals(this.link, person.link)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Computed as (film*31 + director)*31 + link, with director and link counting 0 when null,
        // so equal persons hash alike.
        int result = this.film.hashCode() * 31;
        String director = this.director;
        return ((director == null ? 0 : director.hashCode()) + result) * 31 + Objects.hashCode(this.link);
    }

    @Override
    public String toString() {
        return "Person(film=" + this.film + ", director=" + this.director + ", link=" + this.link + ")";
    }
}
