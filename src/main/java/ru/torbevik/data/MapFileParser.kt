/*
 * Parses map-file XML into MapFile objects and finds a Par in it, either by audio file and
 * playback position or by text part and paragraph number. Both lookups flatten the pars of every
 * seq, key them by a parsed number, and take the largest key not above the target through
 * findNearestKey, falling back to the smallest key. parseMapFile builds a GsonXml reader that
 * skips the root element and reads same-named elements as lists, using one shared pull-parser
 * creator.
 */
package ru.torbevik.data

import com.stanfy.gsonxml.GsonXmlBuilder
import com.stanfy.gsonxml.XmlParserCreator
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.util.concurrent.TimeUnit
import ru.torbevik.data.mapfile.MapFile
import ru.torbevik.data.mapfile.Par

object MapFileParser {
    private val parRegex by lazy { Regex("""p\[(\d+)]""") }
    private val parserCreator by lazy { createParserCreator() }

    /**
     * Returns the digits of the first p[n] step, e.g. "/body/div/p[12]" gives 12; null when no
     * such step exists.
     */
    fun parseParNumber(xpath: String): Long? {
        return parRegex.find(xpath)?.groups?.get(1)?.value?.toLong()
    }

    /**
     * Needs at least three colon-separated fields, and fewer throw; fractional seconds are
     * truncated, e.g. "01:02:03.7" gives 3600 + 120 + 3 = 3723.
     */
    fun parseClipTime(time: String): Long {
        val (h, m, s) = time.split(":")
        return TimeUnit.HOURS.toSeconds(h.toLong()) +
                TimeUnit.MINUTES.toSeconds(m.toLong()) +
                s.toFloat().toLong()
    }

    fun findParByAudio(mapfile: MapFile, audioFileName: String, audioPosition: Long): Par? {
        val map =
                collectPars(mapfile)
                        .filter { it.audio.src == audioFileName }
                        .associateBy { parseClipTime(it.audio.clipBegin) }
        if (map.isEmpty()) return null
        // E.g. clip starts 0, 30 and 60 with position 45 select the par starting at 30, and
        // position -5 falls back to 0.
        val parClipBegin = findNearestKey(map.keys.sorted(), audioPosition)
        return map[parClipBegin]
    }

    fun findParByPart(mapfile: MapFile, part: String, parNum: Long): Par? {
        val pars = collectPars(mapfile)
        val map =
                pars.filter {
                            // Matches the part bare or with an .html or .xhtml extension.
                            it.text.part == part ||
                                    it.text.part == "$part.html" ||
                                    it.text.part == "$part.xhtml"
                        }
                        .sortedWith(ParNumComparator())
                        .associateBy { it.text.parNum }
        if (map.isEmpty()) return null
        val foundParNum = findNearestKey(map.keys.toList(), parNum)
        return map[foundParNum]
    }

    private fun collectPars(file: MapFile): List<Par> {
        // Seqs without pars are dropped; the remaining pars are joined in seq order.
        return file.body.seq.mapNotNull { it.par }.flatten()
    }

    // Largest key not greater than [key]; falls back to the smallest key.
    fun findNearestKey(keyList: List<Long>, key: Long): Long {
        val list = keyList.sorted()
        // Throws on an empty key list; the par lookups return null before calling it with one.
        return list.filter { it <= key }.lastOrNull() ?: list.first()
    }

    fun parseMapFile(xml: String): MapFile {
        val config =
                GsonXmlBuilder().apply {
                    // Skips the root element and maps repeated sibling elements of one name to
                    // lists.
                    setXmlParserCreator(parserCreator)
                    setSkipRoot(true)
                    setSameNameLists(true)
                }
        return config.create().fromXml(xml, MapFile::class.java)
    }

    private fun createParserCreator() = DefaultXmlParserCreator

    // Orders pars by descending paragraph number.
    private class ParNumComparator<T> : Comparator<T> {
        /**
         * Arguments are swapped so a higher parNum sorts first; the casts throw if T is not Par.
         */
        override fun compare(a: T, b: T): Int = compareValues((b as Par).text.parNum, (a as Par).text.parNum)
    }

    private object DefaultXmlParserCreator : XmlParserCreator {
        override fun createParser(): XmlPullParser {
            // Any failure creating the factory or the parser is rethrown as a RuntimeException.
            return try {
                val factory = XmlPullParserFactory.newInstance()
                factory.newPullParser()
            } catch (e: Exception) {
                throw RuntimeException("Error while creating new instance of XmlPullParserFactory", e)
            }
        }
    }
}
