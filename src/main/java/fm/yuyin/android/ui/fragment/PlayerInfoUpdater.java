/*
 * Runnable that fills the player fragment's views for one article. It resets the favour button,
 * then marks it favoured when a stored favourite has the same article id as the fragment's current
 * article. It starts image loads into two views, flushes the fetcher and sets the title, track,
 * artist and HTML content. Any exception stops the remaining steps silently.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.offline.store.FavorStore;
import fm.yuyin.android.util.SystemUtil;

import java.util.Iterator;
import java.util.List;

final class PlayerInfoUpdater implements Runnable {
	final PlayerFragment fragment;
	private final Article article;
	
	PlayerInfoUpdater(PlayerFragment fragment, Article article) {
		this.fragment = fragment;
		this.article = article;
	}

	@Override
	public void run() {
		try {
			fragment.favorButton.setVisibility(View.VISIBLE);
			fragment.favorButton.setImageResource(R.drawable.player_favor_u);
			// The reset comes first so an article that is not a favourite shows the unfavoured
			// icon even if the button was favoured before.
			fragment.favored = false;
			
			List favorites = FavorStore.getInstance(fragment.getHostActivity()).getPages();
			if (favorites != null && favorites.size() > 0)  {
				for (Iterator iterator = favorites.iterator(); iterator
						.hasNext();) {
					Article model = (Article) iterator.next();
					
					// This compares against fragment.article rather than this runnable's own
					// article field. The loop does not stop on a match, and a duplicate match only
					// sets the same state again.
					if (model.getArticleId().equals(fragment.article.getArticleId())) {
						fragment.favorButton
								.setImageResource(R.drawable.player_favor);
						fragment.favored = true;
					}
				}
			}
			
			// Type 7 goes to the main image view and type 2 to the album view. Both are among the
			// types DownloadArticlesTask caches for offline use.
			ImageRequest request = new ImageRequest(article.getImageUrl(), 7);
			fragment.imageFetcher.loadImage(request, fragment.imageView);
			
			ImageRequest albumRequest = new ImageRequest(article.getImageUrl(), 2);
			fragment.imageFetcher.loadImage(albumRequest, fragment.albumImageView);
			
			fragment.imageFetcher.flush();
			
			fragment.articleTitleView.setText(article.getName());
			// getTrack must return a non-null track, or the exception skips the artist and content
			// lines.
			fragment.titleView.setText(article.getTrack().getTitle());
			fragment.artistView.setText(article.getTrack().getArtist());
			
			SystemUtil.setHtmlText(article.getContent(), fragment.articleContentView);
		} catch (Exception e) {
		}
	}
}
