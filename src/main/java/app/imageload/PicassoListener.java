package app.imageload;

import com.squareup.picasso.Picasso;

/**
 * Stateless listener shared through INSTANCE; declares no members of its own.
 */
public final class PicassoListener implements Picasso.c {

    public static final PicassoListener INSTANCE = new PicassoListener();
}
