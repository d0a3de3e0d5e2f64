package com.talnolix.screenplays.roomforeign

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * film is the primary key, so each foreign film maps to exactly one row.
 */
@Entity(tableName = "foreign_screenplays")
data class Foreign(
    @PrimaryKey
    val film: String,
    val director: String?,
    val link: String?,
    val language: String?,
    val country: String?
)
