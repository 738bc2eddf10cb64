/*
 * Searches content references for the first one that matches a type string, a media type and
 * optionally a parent id, returning null for a null iterable or when nothing matches.
 */
package app.rx2;

import live.hatch.data.ContentReference;

public final class ContentReferenceFinder {

    public static ContentReference findFirstMatch(final Iterable<ContentReference> references, final String type, final ContentReference.MediaType mediaType, final String parentId) {
        if (references == null) {
            return null;
        }
        for (final ContentReference reference : references) {
            if (matchesReference(reference, type, mediaType, parentId)) {
                return reference;
            }
        }
        return null;
    }

    public static boolean matchesReference(final ContentReference reference, final String type, final ContentReference.MediaType mediaType, final String parentId) {
        // A match needs an equal type, a non-null URL, a compatible media type and, when parentId
        // is non-null, an equal parent id; type itself must be non-null or equals throws.
        return type.equals(reference.getType()) && matchesMediaType(mediaType, reference) && reference.getUrl() != null && (parentId == null || parentId.equals(reference.getParentId()));
    }

    private static boolean matchesMediaType(final ContentReference.MediaType mediaType, final ContentReference reference) {
        // An explicit media type on the reference must equal the requested one; when it has none,
        // a matching extension on either its file name or its URL is accepted.
        return mediaType == reference.getMediaType() || (reference.getMediaType() == null && ((reference.getFileName() != null && matchesExtension(mediaType, reference.getFileName())) || (reference.getUrl() != null && matchesExtension(mediaType, reference.getUrl()))));
    }

    private static boolean matchesExtension(final ContentReference.MediaType mediaType, final String fileName) {
        // Names ending in mp4 count as video and all others as non-video: "clip.mp4" matches
        // VIDEO, while "pic.jpg" matches any other media type.
        return (mediaType == ContentReference.MediaType.VIDEO) == fileName.endsWith("mp4");
    }
}
