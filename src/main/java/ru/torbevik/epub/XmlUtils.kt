/*
 * DOM and XPath helpers for EPUB parsing. They evaluate compiled expressions against a node to
 * return one element or a list, and they normalize attribute strings by URL-decoding them or
 * turning blank values into null.
 */
package ru.torbevik.epub

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpression
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

private fun NodeList.toNodeList(): List<Node> {
    val list = ArrayList<Node>(length)

    // Copies the items in index order, so the results support Kotlin collection operations.
    repeat(length) {
        list.add(item(it))
    }

    return list
}

/**
 * Decodes percent escapes as UTF-8 and turns '+' into a space; a malformed escape throws
 * IllegalArgumentException.
 */
internal fun String.decodeUrlSymbols(): String = URLDecoder.decode(this, StandardCharsets.UTF_8.name())

internal fun Node.selectElement(expression: XPathExpression): Element {
    // Returns the first match in document order, and a null result fails the cast.
    return expression.evaluate(this, XPathConstants.NODE) as Element
}

internal fun Node.selectElements(expression: XPathExpression): List<Element> {
    return expression.evaluate(this, XPathConstants.NODESET)
        .let { it as NodeList }
        .toNodeList()
        .map { it as Element }
}

internal fun XPathFactory.compileXPath(expression: String): XPathExpression {
    return newXPath().compile(expression)
}

internal fun String.blankToNull(): String? = takeUnless(String::isBlank)
