/*
 * Supplies the app's fixed content and shared lookups from one companion object: hard-coded lists
 * of writing tools, books and magazines, key and file-name strings, and loaders for festivals,
 * latest screenplays and quotes. Each file loader creates an observable list and passes a path
 * under the app's files directory to TextFileReader. Its callback fills that list through
 * JsonListParser, and on failure it falls back to the JSON bundled in assets, read through
 * readAsset. getFestivalsForCurrentMonth builds on getFestivalsFromFile and keeps only the entries
 * whose month equals today's. The file-name stems link these pieces, since base file paths, the
 * latest-screenplays asset name and the preference names are all built from them.
 */
package com.talnolix.screenplays.constants

import android.content.Context
import android.util.Log
import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talnolix.screenplays.R
import com.talnolix.screenplays.ads.HomeFragment
import com.talnolix.screenplays.data.BooksItem
import com.talnolix.screenplays.data.Latest
import com.talnolix.screenplays.data.MagazinesItem
import com.talnolix.screenplays.data.Quotes
import com.talnolix.screenplays.data.SoftwaresItem
import com.talnolix.screenplays.filecache.FileLoadCallback
import com.talnolix.screenplays.filecache.TextFileReader
import com.talnolix.screenplays.roomfestival.FilmFestivalItem
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

/**
 * Holds no instance state. Every member sits in the companion object, so callers use
 * ScreenplayConstants.member without creating an instance.
 */
class ScreenplayConstants {
    companion object {
        /**
         * Opens the asset through the application context and reads the whole file as text with
         * Kotlin's default UTF-8 charset. use closes the stream even if reading throws, and a
         * missing asset makes assets.open throw an IOException to the caller.
         */
        private fun readAsset(context: Context, fileName: String): String =
            context.applicationContext.assets.open(fileName).bufferedReader().use { it.readText() }

        /**
         * Starts a Glide request that shows the placeholder drawable while loading.
         * DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so
         * later loads of the same url can skip the network.
         */
        fun loadImage(view: ImageView?, url: String?) {
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            // A null view throws here, before any request is built.
            Glide.with(view!!.context)
                .load(url)
                .placeholder(R.drawable.placeholder)
                .apply(options)
                .into(view)
        }

        /**
         * Builds a new list on every call, so a caller can change it without affecting later
         * calls. Each item pairs a link with its label, kept in insertion order.
         */
        fun getSoftwares(): ObservableArrayList<SoftwaresItem> {
            val softwares: ObservableArrayList<SoftwaresItem> = ObservableArrayList()
            softwares.add(SoftwaresItem("https://www.fadeinpro.com/","fade in mobile free"))
            softwares.add(SoftwaresItem("https://www.writerduet.com/","WriterDuet"))
            softwares.add(SoftwaresItem("http://www.scriptstudio.com/Home/Download","script studio"))
            softwares.add(SoftwaresItem("https://www.finaldraft.com/","final draft"))
            softwares.add(SoftwaresItem("https://www.studiobinder.com/scriptwriting-software","studio binder"))
            softwares.add(SoftwaresItem("https://www.celtx.com/pricing.html","celtx"))
            softwares.add(SoftwaresItem("https://www.literatureandlatte.com/scrivener/overview","literature and latte"))
            softwares.add(SoftwaresItem("https://kitscenarist.ru/en/index.html","kitscenarist"))
            softwares.add(SoftwaresItem("https://www.trelby.org/","trelby"))
            softwares.add(SoftwaresItem("https://quoteunquoteapps.com/highland-2/","highland-2"))
            softwares.add(SoftwaresItem("http://www.screenplay.com/products/movie-magic-screenwriter.html"," movie magic screenwriter"))
            softwares.add(SoftwaresItem("http://www.page2stage.com/","page2stage"))
            return softwares
        }
        /**
         * Returns a new list on each call. Each item carries a cover image URL, a product page
         * link and a title-with-author string, in that argument order.
         */
        fun getBooks(): ObservableArrayList<BooksItem> {
            val books: ObservableArrayList<BooksItem> = ObservableArrayList()
            books.add(BooksItem("https://images-na.ssl-images-amazon.com/images/I/41fOsa5Kl8L.jpg","https://www.amazon.in/dp/1932907009","Save The Cat by Blake Snyder"))
            books.add(BooksItem("https://images-na.ssl-images-amazon.com/images/I/51stLU5b8oL.jpg","https://www.amazon.in/dp/0060391685","Story by Robert McKee"))
            books.add(BooksItem("https://images-na.ssl-images-amazon.com/images/I/81r05ZDgT6L.jpg","https://www.amazon.in/dp/0385339038","Screenplay by Syd Field"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/510pQaAiBVL.jpg","https://www.amazon.in/dp/B00GKNFPGK","Screenwriting Challenges by Eric Heisserer"))
            books.add(BooksItem("https://images-na.ssl-images-amazon.com/images/I/51qPgC6JEKL._SX307_BO1,204,203,200_.jpg","https://www.amazon.in/dp/0446391174","Adventures in the Screen Trade by William Goldman"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/51DFjsN52zL.jpg","https://www.amazon.in/dp/1439186766","Writing Movies for Fun and Profit by Thomas Lennon and Ben Gara"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/51F3TA5hhDL.jpg","https://www.amazon.in/dp/193290736X","The Writer's Journey by Christopher Vogler "))
            books.add(BooksItem("https://images-na.ssl-images-amazon.com/images/I/61If0cPVtnL._SX384_BO1,204,203,200_.jpg","https://www.amazon.in/dp/1932907637","The Hollywood Standard by Christopher Riley"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/412NHomDDvL.jpg","https://www.amazon.in/dp/037570423X","Three Uses of the Knife by David Mamet"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/51KkeCOPnqL.jpg","https://www.amazon.in/dp/1935247069","Screenplay: Writing the Picture by Russin and Downs"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/41j3JmdV9nL.jpg","https://www.amazon.in/dp/024082377X","How to Manage Your Agent by Chad Gervich"))
            books.add(BooksItem("https://images-na.ssl-images-amazon.com/images/I/51VeJN9ikML._SX323_BO1,204,203,200_.jpg","https://www.amazon.in/dp/1577315936","The Hero with A Thousand Faces by Joseph Campbell "))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/510ON45SzhL.jpg","https://www.amazon.in/dp/0240806417","Crafting Short Screenplays That Connect by Claudia Hunter-Johnson"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/51huDhPXYXL.jpg","https://www.amazon.in/dp/1477303731","The Nutshell Technique by Jill Chamberlain"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/31XLl8Bx66L.jpg","https://www.amazon.in/dp/1615932429","The Coffee Break Screenwriter by Pilar Alessandra"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/41W6YBzk--L.jpg","https://www.amazon.in/dp/1439193630","On Writing by Stephen King"))
            books.add(BooksItem("https://images-eu.ssl-images-amazon.com/images/I/41UxbJiJ08L.jpg","https://www.amazon.in/dp/1468310941","Into the Woods by John Yorke"))

            return books
        }


        /**
         * Holds the same string as filePathKey, so a value stored under one key is read back under
         * the other.
         */
        val pathKey = "path"
        val baseFileModifiedTimeKey = "BaseFileModifiedTime"
        val baseFileModifiedSizeKey = "BaseFileModifiedSize"
        val prefsKey = "neetpref"
        /**
         * These stems become base file names by adding ".json" under the basefile folder, and the
         * getters below reuse them as preference file names.
         */
        val screenplaysFile = "screenplays"
        val foreignScreenplaysFile = "foreign_screenplays"
        val festivalsFile = "festivals"
        val filmWebsitesFile = "film_websites"
        val newScreenplaysFile = "new_screenplays"


        // 84 days in milliseconds
        val cacheDurationMillis = 84 * 24 * 60 * 60 * 1000.toLong()

        val listTypeKey = "listType"
        val listItemNameKey = "listItemName"
        /**
         * The directory names repeat the matching file stems, so a data set's folder and its JSON
         * file share one name.
         */
        val foreignScreenplaysDir = "foreign_screenplays"
        val festivalsDir = "festivals"
        val filmWebsitesDir = "film_websites"
        val googleSearchUrl = "https://www.google.com/search?rlz=1C5CHFA_enIN960IN960&sxsrf=ALiCzsa7ufG0YFrTBvlTtnFow7yHIbQXwQ:1655308500845&q=short+film+festival&spell=1&sa=X&biw=1792&bih=1009&dpr=2&ibp=htl;events&rciv=evn&ved=2ahUKEwiHsJLf6K_4AhX_7TgGHZVLBBoQ5rwDKAJ6BAgbEA4"
        val positionKey = "position"
        val filePathKey = "path"
        val homeKey = "home"
        val screenArgKey = "screen"
        val personsDbName = "persons_database"
        val filmFestivalDbName = "film_festival_database"
        val foreignDbName = "foreign_database"
        val websitesDbName = "websites_database"

        // One preferences file per data set: the start and that data set's loader share it.
        fun getScreenplaysPrefsName() = newScreenplaysFile
        /**
         * Each meta name equals its data set's JSON stem. getScreenplaysPrefsName returns the
         * new-screenplays stem instead, so the two screenplay preference files stay distinct:
         * "new_screenplays" and "screenplays".
         */
        fun getScreenplaysMetaPrefsName() = screenplaysFile
        fun getForeignMetaPrefsName() = foreignScreenplaysFile
        fun getFestivalsMetaPrefsName() = festivalsFile
        fun getWebsitesMetaPrefsName() = filmWebsitesFile

        /**
         * Loads the full festival list, then copies only the entries whose month field matches the
         * current month into a new list. The source list is left unchanged.
         */
        fun getFestivalsForCurrentMonth(fragmentHome: HomeFragment): ObservableArrayList<FilmFestivalItem> {

            val cal = GregorianCalendar()
            cal.time = Date()
            // "MM" formats the month as two digits in the default time zone, so March gives "03",
            // and toInt turns that into 3 for the comparison.
            val monthFormat = SimpleDateFormat("MM")
            val monthText = monthFormat.format(cal.getTime())
            val month: Int = monthText.toInt()
            Log.d("festivals ","MONTH "+month)

            // This list comes from getFestivalsFromFile, so it may hold either base file entries
            // or the asset fallback.
            val fList: ObservableArrayList<FilmFestivalItem> =
                getFestivalsFromFile(fragmentHome.requireActivity())

            var resultList: ObservableArrayList<FilmFestivalItem> = ObservableArrayList()
            for (tempItem: FilmFestivalItem in fList) {
                Log.d("festivals ","MONTH ---"+tempItem.festivalTitle +" "+tempItem.month)
                // Only equality counts, so an entry with a month outside 1..12 never matches.
                if(month == tempItem.month) {
                    resultList.add(tempItem)
                }
            }
            return resultList
        }

        /**
         * Reads the base file for new screenplays into a list and returns that list. If reading
         * fails, the bundled asset of the same name fills it instead.
         */
        fun getLatestScreenplays(fragmentHome: HomeFragment): ObservableArrayList<Latest> {
            var list: ObservableArrayList<Latest> = ObservableArrayList()
            // Builds the path from the app's files directory, the fixed basefile folder and
            // newScreenplaysFile, ending in "new_screenplays.json".
            val path =
                fragmentHome.requireActivity().getFilesDir().getPath()  + "/AnnaUniv/basefile/$newScreenplaysFile.json";

            val fileReader = TextFileReader(object : FileLoadCallback {
                override fun onSuccess(json: String) {
                    Log.d("new_screen_","new_screen_ size" + list.size)
                    // An empty file adds nothing and does not trigger the fallback; only onFailure
                    // seeds from the asset.
                    if (json.length > 0) {
                        list.addAll(JsonListParser().fromLatestJson(json))
                    }
                    Log.d("new_screen_","new_screen_ size" + list.size)
                }

                // Unlike the festival loader, this passes the fragment rather than a context, so
                // the fallback needs the fragment to still be attached.
                override fun onFailure(e: Exception) {
                    Log.d("new_screen_","File Reading: exception")
                    // Fall back to the bundled asset
                    seedLatestScreenplays(
                        fragmentHome,
                        list
                    )
                }

            })
                // The method returns the list right after this call, and anything the callback
                // adds goes into that same object.
                fileReader.readFile(path);
            return list
        }
        /**
         * Follows the same read, parse and fallback pattern as getLatestScreenplays. It seeds with
         * the application context, so the fallback does not depend on a fragment's lifecycle.
         */
        fun getFestivalsFromFile(activity: FragmentActivity): ObservableArrayList<FilmFestivalItem> {
            var list: ObservableArrayList<FilmFestivalItem> = ObservableArrayList()
            val path =
                activity.getFilesDir().getPath() + "/AnnaUniv/basefile/$festivalsFile.json";

            val fileReader = TextFileReader(object : FileLoadCallback {
                override fun onSuccess(json: String) {
                    Log.d("festivals","festivals size" + list.size)
                    // An empty file leaves the list empty without falling back to the asset.
                    if (json.length > 0) {
                        list.addAll(JsonListParser().fromFilmFestivalJson(json))
                    }
                    Log.d("festivals","festivals size" + list.size)
                }

                override fun onFailure(e: Exception) {
                    Log.d("festivals","File Reading: exception" + e)
                    // Fall back to the bundled asset
                    seedFestivals(activity.applicationContext, list)
                }

            })
                fileReader.readFile(path);

            return list
        }
        /**
         * Appends the parsed asset entries to the list it is given and returns that same list.
         * Existing entries are kept, so a non-empty input ends up holding both sets.
         */
        fun seedFestivals(



            context: Context ,
            festivals: ObservableArrayList<FilmFestivalItem>
        ):ObservableArrayList<FilmFestivalItem> {
            // The block makes no suspending calls, so runBlocking runs it on the calling thread
            // and returns only after the asset has been read and parsed.
            runBlocking {
                val file = "festivals.json"
                val filejson = readAsset(context,file)
                Log.d("TAG", " seeding festivals hsib " )

                festivals.addAll(JsonListParser().fromFilmFestivalJson(filejson))
                Log.d("TAG", " seeding festivals " + festivals.size)
            }

            return festivals
        }

        /**
         * Appends the parsed "new_screenplays.json" asset to the given list and returns that same
         * list. It needs an attached fragment and at least one parsed entry.
         */
        fun seedLatestScreenplays(



            fragmentHome: HomeFragment ,
            latest: ObservableArrayList<Latest>
        ):ObservableArrayList<Latest> {
            runBlocking {
                val file = "$newScreenplaysFile.json"

                // A detached fragment has a null context, which makes filejson null, and the !! on
                // the next line then throws.
                val filejson = fragmentHome.context?.let { readAsset(it,file) }
                latest.addAll(JsonListParser().fromLatestJson(filejson!!))
                // get(0) throws if the asset parses to no entries, so the asset must hold at least
                // one item.
                Log.d("TAG", " seeding $newScreenplaysFile " + latest.get(0).toString())
            }

            return latest
        }


        /**
         * Parses the bundled quotes asset on every call, then picks one entry and formats it as
         * quote, a spaced dash, and director.
         */
        fun getRandomQuote(context: Context): String {

            var quotes: ArrayList<Quotes> = ArrayList()
            runBlocking {

                val file = "quotes.json"

                val filejson = readAsset(context,file)
                Log.d("TAG", "  getQuotes hsib " + filejson)

                quotes.addAll(JsonListParser().fromQuotesJson(filejson))
                Log.d("TAG", "  getQuotes " + quotes)
            }
            // The range 0..72 is inclusive and yields 73 possible indices. The asset must
            // therefore hold at least 73 quotes, and any entry past index 72 is never picked.
            val rand = (0..72).random()
            Log.d("TAG", "  getQuotes " + quotes.get(rand).director)

            // One rand value indexes both fields, so the quote and the director always come from
            // the same entry, for example "Text - Name".
            return quotes.get(rand).quote + " - " + quotes.get(rand).director
        }

        /**
         * Returns a new list on each call. Each item takes, in order, a video channel link, a site
         * link, a display name, two social links and a logo drawable resource.
         */
        fun getMagazines(): ObservableArrayList<MagazinesItem> {
            val magazines: ObservableArrayList<MagazinesItem> = ObservableArrayList()
            magazines.add(MagazinesItem("https://www.youtube.com/thrnetwork","https://www.hollywoodreporter.com/","The Hollywood Reporter","https://twitter.com/THR","https://www.instagram.com/hollywoodreporter/?hl=en",R.drawable.thr))
            magazines.add(MagazinesItem("https://www.youtube.com/user/lwlies","https://lwlies.com/","Little White Lies","https://twitter.com/lwlies","https://instagram.com/lwlies",R.drawable.littlewhiltelies))
            magazines.add(MagazinesItem("","https://filmmakermagazine.com/","Filmmaker","http://twitter.com/FilmmakerMag","https://www.instagram.com/filmmakermag/",R.drawable.filmmaker))
            magazines.add(MagazinesItem("","https://www.filmcomment.com/","Film Comment","http://twitter.com/filmcomment","https://www.instagram.com/filmcommentmagazine/",R.drawable.filmcomment))
            magazines.add(MagazinesItem("","https://www.moviemaker.com/","Movie Maker","https://twitter.com/moviemakermag","https://www.instagram.com/moviemakermag/",R.drawable.moviemaker))
            magazines.add(MagazinesItem("https://www.youtube.com/c/Filminquiry2","https://www.filminquiry.com/","Film Inquiry","https://twitter.com/filminquiry","",R.drawable.filminquiry))
            magazines.add(MagazinesItem("https://www.youtube.com/user/FilmThreat","https://filmthreat.com/","Film Threat","https://twitter.com/FilmThreat","https://www.instagram.com/filmthreat",R.drawable.filmthreat))
            magazines.add(MagazinesItem("","https://www.starburstmagazine.com/","Starburst","https://twitter.com/STARBURST_MAG","https://www.instagram.com/starburst_mag/",R.drawable.starburst))
            // This entry uses the placeholder drawable as its logo, the same one loadImage shows
            // while loading.
            magazines.add(MagazinesItem("","https://bzfilm.com/","BZ film","https://twitter.com/bzfilmdotcom","",R.drawable.placeholder))
            magazines.add(MagazinesItem("https://www.youtube.com/fmoviemag","http://www.fmoviemag.com/","F Movie","https://twitter.com/fmoviemag","https://www.instagram.com/fmoviemag/",R.drawable.fmovie))
            magazines.add(MagazinesItem("https://www.flickreel.com/","https://www.flickreel.com/","flickreel","https://twitter.com/Flickreel","",R.drawable.flickreel))
            magazines.add(MagazinesItem("https://www.youtube.com/user/VultureVid","https://www.vulture.com/","vulture","https://twitter.com/Vulture","https://www.instagram.com/vulture/",R.drawable.vulture))

            return magazines
        }

    }
}
