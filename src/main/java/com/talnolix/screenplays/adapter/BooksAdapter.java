/*
 * Shows the books held by a BooksListObservable as a list of rows. Each row is bound through
 * BookItemBinding with the book's film name and link, and a cover image is fetched by Coil. The
 * adapter reads the model's book list on every count and bind, so positions index straight into
 * that list. It hands itself to each row's binding as item and click handler. A tap comes back
 * through onItemEvent, passes the three-second throttle and asks the model to open that book's
 * link.
 */
package com.talnolix.screenplays.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.BookItemBinding;
import com.talnolix.screenplays.data.BooksItem;
import com.talnolix.screenplays.listeners.OnItemEventListener;
import com.talnolix.screenplays.viewmodels.BooksListObservable;

public final class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BooksViewHolder> implements OnItemEventListener {
	
	private final BooksListObservable contentModel;
	/**
	 * Uptime in milliseconds of the last accepted click. It starts at zero, so the first click is
	 * accepted once the device has been up for three seconds.
	 */
	private long lastClickTime;
	
	public BooksAdapter( RecyclerView recyclerViewProjects, BooksListObservable contentModelObservableList) {
		this.contentModel = contentModelObservableList;
	}
	
	@Override
	public void onItemEvent(BooksListObservable screenplayListModel, int position) {
		if (!isClickTooFast()) {
			// Looks up the book in the model passed in by the binding, not in the field, and sends
			// the row position on with the link.
			BooksItem book = screenplayListModel.getBooks().get( position);
			String url = book.getLink();
			screenplayListModel.openContentUrl(url, position);
		}
	}
	
	// Ignores clicks that follow the last accepted one within three seconds
	public final boolean isClickTooFast() {
		// Uses uptime rather than wall time, so clock changes can't shift the window. Example: if
		// a click was accepted at 10000 ms, a click at 12500 gives 2500 and is dropped without
		// moving the window, while one at 13000 gives 3000 and is accepted.
		if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
			return true;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		return false;
	}
	
	@Override
	public int getItemCount() {
		return contentModel.getBooks().size();
	}
	
	@Override
	public long getItemId( int position) {
		return position;
	}
	
	@Override
	public int getItemViewType( int position) {
		// Each position gets its own view type, so a holder is only reused for the row at that
		// same position.
		return position;
	}
	
	@Override
	public void onBindViewHolder(BooksViewHolder holder, int position) {
		BooksListObservable contentModel = this.contentModel;
		BookItemBinding itemBinding = holder.getBinding();
		itemBinding.setTitleText(contentModel.getBooks().get( position).getFilm());
		itemBinding.setSubtitleText(contentModel.getBooks().get( position).getLink());
		ImageView imageView = itemBinding.imageView;
		String imageLInk = contentModel.getBooks().get( position).getImageLInk();
		Context context = imageView.getContext();
		ImageLoader imageLoader = Coil.imageLoader(context);
		ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
		requestBuilder.data(imageLInk);
		requestBuilder.target(imageView);
		// The request loads asynchronously into the ImageView, so this bind returns before the
		// image arrives.
		imageLoader.enqueue(requestBuilder.build());
		itemBinding.setViewModel(contentModel);
		itemBinding.setItem(this);
		itemBinding.setClickHandler(this);
		itemBinding.setItemPosition(position);
		// Applies the new variables now, so the row shows this book when it is drawn and not a
		// frame later.
		itemBinding.executePendingBindings();
	}
	
	@Override
	public BooksAdapter.BooksViewHolder onCreateViewHolder( ViewGroup parent, int position) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_books_recyclerview_item, parent, false);
		return new BooksAdapter.BooksViewHolder(v);
	}
	
	public final class BooksViewHolder extends RecyclerView.ViewHolder {
		
		private BookItemBinding binding;
		
		public BooksViewHolder( View itemView) {
			super(itemView);
			// The inflated item layout must generate BookItemBinding.
			this.binding = DataBindingUtil.bind(itemView);
		}
		
		public final BookItemBinding getBinding() {
			return this.binding;
		}
	}
}
