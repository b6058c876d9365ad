/*
 * Holds the current HTML index, the page inside it and the orientation, plus page counts keyed by
 * orientation alone and by orientation then HTML index. getReadedPageCount sums the second map for
 * the stored orientation.
 */
package ru.torbevik.gang018.model.helper;

import java.util.HashMap;

public class ReadingState {

	private HashMap<Integer, Integer> pagesCountTotalByOrientation = new HashMap<>();
	/**
	 * Outer key is the orientation value, inner key is the HTML index starting at 0, and the value
	 * is that file's page count.
	 */
	private HashMap<Integer, HashMap<Integer, Integer>> pagesCountBySpineByOrientation = new HashMap<>();

	private int currentHtml;
	private int currentPageInHtml;
	private int orientation;

	public void setCurrentHtml(int currentHtml) {
		this.currentHtml = currentHtml;
	}

	public void setCurrentPageInHTML(int currentPageInHTML) {
		this.currentPageInHtml = currentPageInHTML;
	}

	public void setId(long id) {
	}

	public void setTimestamp(long timestamp) {
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Stores the caller's map itself, so later changes the caller makes to it show up here.
	 */
	public void setPagesCountBySpineByOrientation(HashMap<Integer, HashMap<Integer, Integer>> pagesCountBySpineByOrientation) {
		this.pagesCountBySpineByOrientation = pagesCountBySpineByOrientation;
	}

	public void setPagesCountTotalByOrientation(HashMap<Integer, Integer> pagesCountTotalByOrientation) {
		this.pagesCountTotalByOrientation = pagesCountTotalByOrientation;
	}

	public HashMap<Integer, Integer> getPagesCountTotalByOrientation() {
		return pagesCountTotalByOrientation;
	}

	public int getCurrentHtmlPageNumber() {
		return currentHtml;
	}

	public int getCurrentPageInHTML() {
		return currentPageInHtml;
	}

	/**
	 * Sums counts for indices 0 to currentHtmlPage-1 under the stored orientation, skipping
	 * indices with no entry. For example, counts {0:5, 2:7} with currentHtmlPage 3 give 12, while
	 * an unknown orientation or a currentHtmlPage of 0 gives 0.
	 */
	public int getReadedPageCount(int currentHtmlPage) {

		HashMap<Integer, Integer> pagesCountBySpine;

		pagesCountBySpine = pagesCountBySpineByOrientation.get(orientation);

		int readedPageCount = 0;
		if (pagesCountBySpine != null) {
			for (int i = 0; i < currentHtmlPage; i++) {
				Integer countBySpine = pagesCountBySpine.get(i);
				if (countBySpine != null)
					readedPageCount += countBySpine;
			}
		}

		return readedPageCount;
	}

}
