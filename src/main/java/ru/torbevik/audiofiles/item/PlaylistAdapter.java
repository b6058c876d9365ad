/*
 * Displays a list of BaseTrack items in a RecyclerView. Each row is an AudiofileViewHolder that
 * gets the PlayerViewModel when it is created and the lifecycle owner when it is bound. The
 * selection is stored as a row index found by media id, so selectTrack must run after the items
 * are set for the index to point at the intended row.
 */
package ru.torbevik.audiofiles.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.databinding6.ItemAudiofileBinding;
import ru.torbevik.ui.adapters.base.ObjectListAdapter;
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel;
import ru.galtezo.audioplayer.player.playlist.BaseTrack;

public class PlaylistAdapter extends ObjectListAdapter<BaseTrack> {

    private PlayerViewModel callbacks;

    private LifecycleOwner lifecycleOwner;

    private int selectedIndex = 0;


    public PlaylistAdapter(PlayerViewModel callbacks, LifecycleOwner lifecycleOwner) {
        this.callbacks = callbacks;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Scans the items in order, comparing media ids. When nothing matches it returns 0, so an
     * unknown id selects the first row rather than none.
     */
    private int indexOfTrack(String mediaId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMediaId().equals(mediaId)) {
                return i;
            }
        }
        return 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void selectTrack(String mediaId) {
        this.selectedIndex = indexOfTrack(mediaId);
        // notifyDataSetChanged rebinds every visible row, including the previously selected one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseTrack audiofile = items.get(position);
        // With three items, position 0 is first and position 2 is last; a single item is both.
        boolean isFirst = position == 0;
        boolean isLast = position == getItemCount() - 1;
        ((AudiofileViewHolder) holder).bind(audiofile, isFirst, isLast, lifecycleOwner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // onCreateViewHolder only creates AudiofileViewHolder instances, which is what lets
        // onBindViewHolder cast without a check.
        return new AudiofileViewHolder(
                ItemAudiofileBinding.inflate(inflater, parent, false),
                callbacks
        );
    }
}
