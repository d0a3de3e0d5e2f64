package com.talnolix.screenplays.roomwebsites

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * title is the primary key, so each film website title maps to exactly one row.
 */
@Entity(tableName = "film_websites")
data class Websites(
    val website: String?,
    @PrimaryKey
    val title: String,
    val description: String?
)
