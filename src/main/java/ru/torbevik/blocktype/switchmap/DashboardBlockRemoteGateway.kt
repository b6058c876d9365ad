/*
 * Fetches the content of one dashboard block and turns it into parsed models plus a refreshed copy
 * of the block. loadDataForBlock calls loadBlockData, which builds the request address from the
 * server path and the block's decoded resource URI, picks an Accept header with getMediaType, and
 * returns the body as a JSONObject. That JSON is then parsed by block type, and bookCount is
 * refreshed from it.
 */
package ru.torbevik.blocktype.switchmap

import com.google.gson.Gson
import java.net.URLDecoder
import org.json.JSONObject
import ru.torbevik.data.DataSource
import ru.torbevik.data.LoadStatus
import ru.torbevik.data.Resource
import ru.torbevik.gang018.utils.ModelParser
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.BlockType
import ru.torbevik.partner.ServerPathProvider

class DashboardBlockRemoteGateway(
    private val api: MyBookApi,
    private val getServerPath: ServerPathProvider
) {

    private fun getMediaType(url: String): String {
        // The first matching branch wins, so order matters: an address with both "booksets/" and
        // "v1" skips the first branch and, unless it also has "reco/" or "banner", gets version
        // 2.5.
        return when {
            "booksets/" in url && "v1" !in url -> "application/json; version=5"
            "reco/" in url -> "application/json; version=6"
            "banner" in url -> "application/json; version=4"
            "v1" in url -> "application/json; version=2.5"
            "books/" in url -> "application/json; version=6"
            else -> "application/json"
        }
    }

    private suspend fun loadBlockData(block: Block): JSONObject {
        // A null resourceURI becomes empty here and so fails the blank check below with an
        // exception.
        val uri = URLDecoder.decode(block.resourceURI.orEmpty(), Charsets.UTF_8.name())

        if (uri.isBlank()) {
            throw Exception("Empty uri for block = $block")
        }

        val firstSlashInUriStartsFrom = 1
        // the server path loses its last character before the uri is appended
        val serverPathWithoutLastDivIncidentally =
            getServerPath.getServerPath().dropLast(firstSlashInUriStartsFrom)
        val url = "$serverPathWithoutLastDivIncidentally$uri"

        val accept = getMediaType(url)
        val headers = mapOf("Accept" to accept)
        val res = api.getWithHeaders(headers, url).await()
        if (res.isSuccessful) {
            // The body is serialized back to JSON text with Gson so that it can be read as a
            // JSONObject.
            return JSONObject(Gson().toJson(res.body()))
        }
        // A non-success response becomes an exception carrying the error body text, and it
        // propagates out of loadDataForBlock.
        val errorMsg = res.errorBody()?.string().orEmpty()
        throw Exception("Server returned error [$errorMsg]")
    }

    suspend fun loadDataForBlock(block: Block): Pair<Block, Resource<Any?>> {
        val blockData = loadBlockData(block)
        val requestedData = ModelParser.parseMetaData(blockData)
        // bookCount prefers the total from the parsed metadata, then the parsed list size, then 0.
        // A banner falls back to 1, and booksets fall back to their active book count.
        var refreshedBlock = block.copy()

        val objects = when (BlockType.from(block.type)) {
            BlockType.BOOK_LIST, BlockType.RECOMMENDATION -> ModelParser.parseBookInfos(blockData).also {
                refreshedBlock = block.copy(bookCount = requestedData?.totalCount ?: it?.size ?: 0)
            }
            BlockType.BANNER -> ModelParser.parseBanner(blockData).also {
                refreshedBlock = block.copy(bookCount = requestedData?.totalCount ?: 1)
            }
            BlockType.BANNER_LIST -> ModelParser.parseBanners(blockData).also {
                refreshedBlock = block.copy(bookCount = requestedData?.totalCount ?: it?.size ?: 0)
            }
            BlockType.VIDEO -> ModelParser.parseVideo(blockData).also {
                refreshedBlock = block.copy()
            }
            BlockType.BOOKSET -> ModelParser.parseBookset(blockData).also {
                refreshedBlock = block.copy(bookCount = requestedData?.totalCount ?: it.activeBookCount)
            }
            BlockType.BOOKSET_BOOK_LIST -> ModelParser.parseBookset(blockData).also {
                refreshedBlock = block.copy(bookCount = requestedData?.totalCount ?: it.activeBookCount)
            }
            BlockType.BOOKSET_LIST -> ModelParser.parseBooksets(blockData).also {
                refreshedBlock = block.copy(bookCount = requestedData?.totalCount ?: it?.size ?: 0)
            }
            else -> null
        }
        // Types with no branch above leave objects null, yet the result is still marked as a
        // successful load from the network.
        return Pair(refreshedBlock, Resource(LoadStatus.SUCCESS, objects, DataSource.NET))
    }
}
