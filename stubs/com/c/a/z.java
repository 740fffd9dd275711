// Stand-in for Picasso 2.5.2's request under its obfuscated name: an adapter over the served
// com.squareup.picasso.RequestCreator.
package com.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class z {
	private static final Set<Target> PENDING = new HashSet<Target>();
	private final RequestCreator request;

	z(RequestCreator request) {
		this.request = request;
	}

	/** No fade-in (noFade): an option that fetch and targets accept. */
	public z a() {
		request.noFade();
		return this;
	}

	/** The image shown when loading fails (error). */
	public z a(int errorResId) {
		request.error(errorResId);
		return this;
	}

	/** memoryPolicy */
	public z a(q policy, q... more) {
		MemoryPolicy[] rest = new MemoryPolicy[more.length];
		for (int i = 0; i < more.length; i++) {
			rest[i] = more[i].policy;
		}
		request.memoryPolicy(policy.policy, rest);
		return this;
	}

	public void a(ImageView view) {
		request.into(view);
	}

	public void a(ImageView view, final e callback) {
		request.into(view, new Callback() {
			@Override
			public void onSuccess() {
				callback.a();
			}

			@Override
			public void onError() {
				callback.b();
			}
		});
	}

	/**
	 * Picasso holds a target only weakly, and nothing else holds this adapter, so it is kept in
	 * PENDING until its answer arrives; else a garbage collection could drop the answer.
	 */
	public void a(final ae target) {
		Target adapter = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				PENDING.remove(this);
				target.a(bitmap, u.d.valueOf(from.name()));
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				PENDING.remove(this);
				target.b(errorDrawable);
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
				target.a(placeHolderDrawable);
			}
		};
		PENDING.add(adapter);
		request.into(adapter);
	}

	/** Loads into the memory cache only (fetch). */
	public void c() {
		request.fetch();
	}
}
