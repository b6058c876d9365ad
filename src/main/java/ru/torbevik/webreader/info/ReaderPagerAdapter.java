/*
 * Supplies the four reader tabs: contents, bookmarks, citations and notes. The constructor fills
 * the titles and the fragments in the same order, so index i in one list belongs to index i in the
 * other. All fragments are created once, up front, and getItem returns those same instances rather
 * than building new ones.
 */
package ru.torbevik.webreader.info;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.R;
import ru.torbevik.webreader.bookmarks.BookmarkFragment;
import ru.torbevik.webreader.chapters.ContentsFragment;
import ru.torbevik.webreader.citations.CitationsFragment;
import ru.torbevik.webreader.notes.NotesFragment;

/**
 * Адаптер вкладок с оглавлением, закладками, цитатами и заметками книги.
 */

public class ReaderPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public ReaderPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        titles.add(context.getString(R.string.title_contents));
        titles.add(context.getString(R.string.title_bookmarks));
        titles.add(context.getString(R.string.title_citations));
        titles.add(context.getString(R.string.title_notes));

        // This order must match the titles added above, or tabs would show the wrong labels.
        fragments.add(ContentsFragment.newInstance());
        fragments.add(BookmarkFragment.newInstance());
        fragments.add(CitationsFragment.newInstance());
        fragments.add(NotesFragment.newInstance());
    }

    @Override
    public int getCount() {
        // Always four here; getPageTitle relies on titles having the same size.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
