/*
 * Room entity storing one club per row in team_table, keyed by its unique name.
 */
package com.talnolix.screenplays.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "team_table")
data class ClubsModel(
    @PrimaryKey
    val name: String,
    val webLink: String,
    val image: String,
    val value: Long,
    val european_titles: String

    )
