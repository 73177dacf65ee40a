/*
 * Resolves a content or file Uri to a filesystem path and returns null when no path can be found.
 * From KitKat on, document Uris from the media and downloads providers are first rewritten to
 * MediaStore or public-downloads Uris. Other content Uris are queried directly, and file Uris give
 * their own path. Before KitKat, the Uri is always queried directly. Every query goes through
 * queryDataColumn, which reads the _data column of the first row.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathUtil {
	private static String queryDataColumn(Context context, Uri uri, final String selection,
                                          final String[] selectionArgs) {
		// Returns null when there is no row or the query fails. Exceptions are swallowed, and the
		// cursor is closed in finally on every path.
		String result = null;
		final String column = "_data";
		final String[] projection = {
				column
		};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				result = cursor.getString(column_index);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	public static String getFilePath(Context context, Uri uri) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return getPathFromDocument(context, uri);
		} else {
			return getPathFromContent(context, uri);
		}
	}


	@SuppressLint("NewApi")
	private static String getPathFromDocument(Context context, Uri uri) {
		String filePath = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			if (isMediaDocument(uri)) {
				// Media document ids take the form type:id, so "image:42" queries the images table
				// with _id = 42. Any type other than video or audio uses the images table.
				final String[] split = docId.split(":");
				final String id = split[1];
				final String[] selectionArgs = new String[] {id};
				Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				if ("video".equals(split[0])) {
					mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				filePath = queryDataColumn(context, mediaUri, "_id=?",
						selectionArgs);
			} else if (isDownloadsDocument(uri)) {
				// An id prefixed with "raw:" already holds the path after its four-character
				// prefix. A numeric id is appended to the public downloads Uri, and a non-numeric
				// id leaves the result null.
				if (docId.startsWith("raw:")) {
					filePath = docId.substring(4);
				} else {
					try {
						Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
						filePath = queryDataColumn(context, contentUri, null, null);
					} catch (NumberFormatException e) {

					}
				}
			}
		} else {
			// For non-document Uris, the content scheme matches case-insensitively and the file
			// scheme only exactly. Other schemes, and document Uris from other providers, return
			// null.
			if ("content".equalsIgnoreCase(uri.getScheme())) {
				filePath = queryDataColumn(context, uri, null, null);
			} else if ("file".equals(uri.getScheme())) {
				filePath = uri.getPath();
			}
		}
		return filePath;
	}

	private static String getPathFromContent(Context context, Uri uri) {
		return queryDataColumn(context, uri, null, null);
	}

	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}
}
