/*
 * Room entity for one film festival: nine text fields and a month number, keyed by title. The
 * constructors chain. The no-argument one passes mask 1023 to the mask constructor, which swaps
 * each masked argument for its default and forwards to the full constructor that assigns the
 * fields. There are getters but no setters, and equals, hashCode and toString all cover the same
 * ten fields in the same order.
 */
package com.talnolix.screenplays.roomfestival;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Room entity for the filmFestival table. The field names are the column names used in the DAO's
 * SQL and cursor lookups.
 */
@Entity(tableName = "filmFestival")
public final class FilmFestivalItem {
    /**
     * Room treats these NonNull strings as NOT NULL columns, so storing an item with any of them
     * null fails.
     */
    @NonNull private String festivalLocation;
    @NonNull private String festivalWebsite;
    /**
     * The title is the primary key: inserting a duplicate aborts, and delete matches on this
     * column alone.
     */
    @PrimaryKey
    @NonNull private String festivalTitle;
    /**
     * The two social links are stored as given; nothing here checks that they are URLs.
     */
    @NonNull private String twitterLink;
    @NonNull private String instagramLink;
    /**
     * The three dates are plain strings; nothing here parses them or checks their format or order.
     */
    @NonNull private String startDate;
    @NonNull private String endDate;
    @NonNull private String notificationDate;
    @NonNull private String description;
    /**
     * A primitive int, so never null; no range is enforced and any int is stored as given.
     */
    private int month;

    /**
     * 1023 sets all ten mask bits, 1 through 512, so every field takes its default: nine empty
     * strings and month 0.
     */
    public FilmFestivalItem() {
        this(null, null, null, null, null, null, null, null, null, 0,1023, null);
    }

    /**
     * Stores every value as given, without any checks.
     */
    public FilmFestivalItem(@NotNull String festivalLocation, @NotNull String festivalWebsite,
                             @NotNull String festivalTitle, @NotNull String twitterLink,
                             @NotNull String instagramLink, @NotNull String startDate,
                             @NotNull String endDate, @NotNull String notificationDate,
                             @NotNull String description, int month) {
        // Callers must pass non-null strings: equals copes with nulls, but hashCode calls hashCode
        // on each string field and would throw on a null one.
        this.festivalLocation = festivalLocation;
        this.festivalWebsite = festivalWebsite;
        this.festivalTitle = festivalTitle;
        this.twitterLink = twitterLink;
        this.instagramLink = instagramLink;
        this.startDate = startDate;
        this.endDate = endDate;
        this.notificationDate = notificationDate;
        this.description = description;
        this.month = month;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public FilmFestivalItem(String festivalLocation, String festivalWebsite,
                             String festivalTitle, String twitterLink,
                             String instagramLink, String startDate,
                             String endDate, String notificationDate,
                             String description, int month,
                             int mask, DefaultConstructorMarker marker) {

        // Bit values 1, 2, 4 and so on up to 512 map to the parameters in order. For example, mask
        // 5 (1 + 4) replaces festivalLocation and festivalTitle with "" and keeps the rest. marker
        // is never read.
        this((mask & 1) != 0 ? "" : festivalLocation, (mask & 2) != 0 ? "" : festivalWebsite,
                (mask & 4) != 0 ? "" : festivalTitle, (mask & 8) != 0 ? "" : twitterLink,
                (mask & 16) != 0 ? "" : instagramLink, (mask & 32) != 0 ? "" : startDate,
                (mask & 64) != 0 ? "" : endDate, (mask & 128) != 0 ? "" : notificationDate,
                (mask & 256) != 0 ? "" : description, (mask & 512) != 0 ? 0 : month);
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final String getEndDate() {
        return this.endDate;
    }

    /**
     * Returns the primary key value.
     */
    @NotNull public final String getFestivalLocation(){ return this.festivalLocation; }

    @NotNull public final String getFestivalTitle(){ return this.festivalTitle; }

    @NotNull public final String getFestivalWebsite(){ return this.festivalWebsite; }

    /**
     * Compares all ten fields, not just the primary key. Two items with the same title but
     * different descriptions are therefore unequal.
     */
    public boolean equals(@Nullable Object other) {
        // The same instance is equal without comparing fields.
        if (this == other) {
            return true;
        } else if (!(other instanceof FilmFestivalItem)) {
            // Null and other types are never equal, since instanceof is false for null.
            return false;
        } else {
            // Safe after the instanceof test; fields are then compared one at a time, and the
            // first mismatch returns false.
            FilmFestivalItem item = (FilmFestivalItem) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
            if (!Intrinsics.areEqual(this.festivalLocation, item.festivalLocation)) {
                return false;
            } else if (!Intrinsics.areEqual(this.festivalWebsite, item.festivalWebsite)) {
                return false;
            } else if (!Intrinsics.areEqual(this.festivalTitle, item.festivalTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.twitterLink, item.twitterLink)) {
                return false;
            } else if (!Intrinsics.areEqual(this.instagramLink, item.instagramLink)) {
                return false;
            } else if (!Intrinsics.areEqual(this.startDate, item.startDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.endDate, item.endDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.notificationDate, item.notificationDate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, item.description)) {
                return false;
            } else {
                // The month is the last check, compared by value.
                return this.month == item.month;
            }
        }
    }

    @NotNull
    public final String getInstagramLink() {
        return this.instagramLink;
    }

    /**
     * Returned as stored; nothing limits its range.
     */
    public final int getMonth() {
        return this.month;
    }

    @NotNull
    public final String getNotificationDate() {
        return this.notificationDate;
    }

    /**
     * Folds the same ten fields as equals with multiplier 31, so equal items always get equal
     * hashes. Any change to equals must be mirrored here.
     */
    public int hashCode() {
        // Starts from festivalLocation and multiplies by 31 before adding each later field, so
        // field order changes the result; int overflow simply wraps.
        int result = this.festivalLocation.hashCode();
        result = result * 31 + this.festivalWebsite.hashCode();
        result = result * 31 + this.festivalTitle.hashCode();
        result = result * 31 + this.twitterLink.hashCode();
        result = result * 31 + this.instagramLink.hashCode();
        result = result * 31 + this.startDate.hashCode();
        result = result * 31 + this.endDate.hashCode();
        result = result * 31 + this.notificationDate.hashCode();
        result = result * 31 + this.description.hashCode();
        // Integer.hashCode returns the int itself, so month is added last without a multiplier:
        // two items that differ only by month 3 versus 4 differ in hash by exactly 1.
        return result * 31 + Integer.hashCode(this.month);
    }

    @NotNull
    public final String getStartDate() {
        return this.startDate;
    }

    @NotNull
    public final String getTwitterLink() {
        return this.twitterLink;
    }

    @NotNull
    public String toString() {
        // Lists the fields in constructor order as name=value pairs, with string values unquoted.
        return "FilmFestivalItem(festivalLocation=" + this.festivalLocation + ", festivalWebsite=" + this.festivalWebsite + ", festivalTitle=" + this.festivalTitle + ", twitterLink=" + this.twitterLink + ", instagramLink=" + this.instagramLink + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", notificationDate=" + this.notificationDate + ", description=" + this.description + ", month=" + this.month + ")";
    }
}
