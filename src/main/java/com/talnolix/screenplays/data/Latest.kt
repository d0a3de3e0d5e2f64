/*
 * Plain holder for a latest film's poster, title, director and link.
 */
package com.talnolix.screenplays.data

data class Latest(val posterlink : String = "",
                  val film: String = "",
                  var director: String ="",
                  var link: String ="")
