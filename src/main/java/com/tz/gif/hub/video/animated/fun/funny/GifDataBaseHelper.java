/*
 * Wraps a prebuilt SQLite file, gifs.db, that ships in the app assets and is copied into the app's
 * databases directory. createDataBase first records the mids of rows marked favorite in any
 * existing copy and deletes that copy. It then writes the asset in its place and sets favorite=1
 * again for the recorded mids, so favorites survive a refresh of the content. Each query method
 * opens the database, reads column 0 of every row into a list, closes the database and returns the
 * list. Methods meant to be paired by index share the same joins and filter.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GifDataBaseHelper extends SQLiteOpenHelper {
    private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
    /**
     * Favorite mids, kept as strings, captured by checkDataBase and read back by createDataBase
     * after the copy.
     */
    private ArrayList<String> mid;
    private static String DB_NAME = "gifs.db";// Database name
    /**
     * Set by every constructor call; being static, all instances share the last value written.
     */
    private static String DB_PATH = "";
    /**
     * Reassigned by each query method and closed before it returns, so no connection stays open
     * between calls.
     */
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    public GifDataBaseHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the schema and data come only from the
        // copied asset file.
        super(context,DB_NAME, null, 1);
        this.mContext = context;
        // From API 17 the data directory comes from ApplicationInfo; older versions build the
        // /data/data path from the package name.
        if(Build.VERSION.SDK_INT >= 17){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    public void createDataBase() throws IOException{
        boolean mDataBaseExist = checkDataBase();
        if(!mDataBaseExist){
            try{
                // Opening through the helper makes the framework create the databases directory
                // and a file, so the copy below has a place to write. Failures here are ignored
                // and left to surface in the copy.
                this.getReadableDatabase();
                this.close();
            }
            catch(Exception errorDB){
            }
            try{
                this.copyDataBase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                // A failed copy is rethrown as an Error rather than the IOException this method
                // declares.
                throw new Error("ErrorCopyingDataBase" + "   " + mIOException.getMessage());
            }
            try{
                mDataBase = this.getWritableDatabase();
                // Restore the favorites that were saved before the database was replaced
                for(int i=0;i<mid.size();i++)
                {
                    ContentValues values = new ContentValues();
                    values.put("favorite",1);
                    try{
                        // Each saved mid string is concatenated into the where clause. A failed
                        // update for one mid is skipped, and the loop goes on with the rest.
                        mDataBase.update("messages",values,"mid="+mid.get(i),null);
                    }catch (Exception e)
                    {
                    }
                }
                mDataBase.close();
            }
            catch(Exception errorDB){
            }
        }
    }

    // Remembers the current favorites, then deletes the existing database file
    private boolean checkDataBase(){
        File dbFile = new File(DB_PATH + DB_NAME);
        if(dbFile.exists()){
            try{
                mid = new ArrayList<>();
                // The favorite marks are read before the file is deleted below; otherwise they
                // would be lost with the old copy.
                mDataBase = getReadableDatabase();
                try{
                    // Only rows with favorite=1 are collected. If the query fails part way, mid
                    // keeps whatever was read up to that point.
                    Cursor cursor = mDataBase.rawQuery("select mid from messages where favorite=1",null);
                    while (cursor.moveToNext()) {
                        String s = cursor.getString(0);
                        mid.add(s);
                    }
                    cursor.close();

                }catch (Exception e)
                {
                }
                mDataBase.close();
            }catch(Exception eny){
            }
        }
        // The delete runs whether or not the file existed. The result is therefore true only when
        // deletion failed; after a successful delete, or when there was no file, createDataBase
        // copies the asset.
        dbFile.delete();
        return dbFile.exists();
    }

    private void copyDataBase() throws IOException{
        String outFileName = DB_PATH + DB_NAME;
        // Both streams are closed on every path, a failed open or write included.
        try (InputStream mInput = mContext.getAssets().open(DB_NAME);
             OutputStream mOutput = new FileOutputStream(outFileName)) {
            byte[] mBuffer = new byte[2048];
            int mLength;
            // read returns -1 at end of stream, which ends the loop. Chunks are at most 2048
            // bytes, so a 5000-byte asset is written as 2048, 2048 and 904.
            while ((mLength = mInput.read(mBuffer))>0){
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        }
    }


    /**
     * Opens the copied file read-write by path, outside the helper's own connection, and keeps it
     * in mDataBase so close can release it.
     */
    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DB_NAME;
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if(mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {}

    /**
     * Builds one Category per distinct Section name, in descending subsectionid order.
     */
    public ArrayList<Category> GetAllCategories()
    {
        ArrayList<Category> categories = new ArrayList<Category>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select distinct Section from pageinfo order by subsectionid DESC", null);
        while (c.moveToNext()) {
            String Section  = c.getString(0);
            categories.add(new Category(Section));
        }
        c.close();
        mDataBase.close();
        return categories;
    }

    /**
     * Joins each messagedetails row of the section's subsections to its pageinfo URL, so a message
     * appears once per matching row. There is no ORDER BY: callers that pair this list by index
     * with GetAllGifID(String) or GetAllFavoriteGif(String), which use the same joins and filter,
     * rely on the queries returning rows in the same order.
     */
    public ArrayList<String> GetAllGifURL(String category)
    {
        ArrayList<String> GifURL = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select p.URL from pageinfo p, messages m, messagedetails md where md.mid = m.mid and p.SubSectionId = md.SubSectionId and p.Section = ?", new String[]{String.valueOf(category)});
        while (c.moveToNext()) {
            GifURL.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return GifURL;
    }
    /**
     * Same joins and filter as GetAllGifURL, returning the message ids instead of URLs.
     */
    public ArrayList<Integer> GetAllGifID(String category)
    {
        ArrayList<Integer> gifId = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select m.mid from pageinfo p, messages m, messagedetails md where md.mid = m.mid and p.SubSectionId = md.SubSectionId and p.Section = ?", new String[]{String.valueOf(category)});
        while (c.moveToNext()) {
            gifId.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return gifId;
    }
    /**
     * Returns the Sectionid of the last matching row, or an empty string when the section name
     * matches nothing.
     */
    public String GetCategory(String category)
    {
        String str="";
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select Sectionid from pageinfo where section = ?", new String[]{String.valueOf(category)});
        while (c.moveToNext()) {
            str = c.getString(0);
        }
        c.close();
        mDataBase.close();
        return str;
    }
    /**
     * Finds the section name of a message through its messagedetails subsection; the last row
     * wins, and an empty string comes back when none match.
     */
    public String GetSection(String mid)
    {
        String str="";
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select p.Section from pageinfo p, messagedetails md where md.mid = ? and md.SubSectionId = p.SubSectionId", new String[]{String.valueOf(mid)});
        while (c.moveToNext()) {
            str = c.getString(0);
        }
        c.close();
        mDataBase.close();
        return str;
    }
    /**
     * GetAllPopularGifID, GetAllPopularGifURL and GetPopularCategory run the same joins over the
     * subsections listed in popular, ordered by mid, so index i refers to the same row in each.
     */
    public ArrayList<Integer> GetAllPopularGifID()
    {
        ArrayList<Integer> gifId = new ArrayList<Integer>();
        mDataBase  = this .getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select m.mid from pageinfo p , messagedetails m, popular t where " +
                " m.subsectionid = t.pid and p.subsectionid = m.subsectionid order by m.mid ASC", null) ;
        while (c.moveToNext()) {
            gifId.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return gifId;
    }
    public ArrayList<String> GetAllPopularGifURL()
    {
        ArrayList<String> GifURL = new ArrayList<String>();
        mDataBase  = this .getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select p.URL from pageinfo p , messagedetails m, popular t where " +
                " m.subsectionid = t.pid and p.subsectionid = m.subsectionid order by m.mid ASC", null) ;
        while (c.moveToNext()) {
            GifURL.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return GifURL;
    }
    public ArrayList<String> GetPopularCategory()
    {
        ArrayList<String> sectionIds = new ArrayList<String>();
        mDataBase  = this .getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select p.Sectionid from pageinfo p , messagedetails m, popular t where " +
                " m.subsectionid = t.pid and p.subsectionid = m.subsectionid order by m.mid ASC", null) ;
        while (c.moveToNext()) {
            sectionIds.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return sectionIds;
    }
    /**
     * Reaches popular rows through messages instead of pageinfo but also orders by mid. It lines
     * up with the other popular lists when each popular message matches one row in both joins.
     */
    public ArrayList<Integer> GetAllPopularFavoriteGif()
    {
        ArrayList<Integer> fav = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select m.favorite from messages m, messagedetails md,popular p where md.SubSectionId = p.pid and m.mid = md.mid  order by m.mid ASC", null);
        while (c.moveToNext()) {
            fav.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return fav;
    }
    /**
     * subsectionid is selected only for the ordering; only the names are returned.
     */
    public ArrayList<String> GetAllSubCategories(String category)
    {
        ArrayList<String> subcategories = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select subsectionname, subsectionid from pageinfo where Section = ? order by subsectionid DESC", new String[]{String.valueOf(category)});
        while (c.moveToNext()) {
            String Section  = c.getString(0);
            subcategories.add(Section);
        }
        c.close();
        mDataBase.close();
        return subcategories;
    }
    public ArrayList<String> GetAllSubCategoriesCount(String category)
    {
        ArrayList<String> IdCount = new ArrayList<String>();
        mDataBase  = this .getReadableDatabase();
        // Only subsections of the section that have messagedetails rows are counted. Index i
        // therefore matches GetAllSubCategories only when each of its subsections has at least one.
        Cursor c = mDataBase.rawQuery("select count(md.mid), md.subsectionid from messagedetails md, pageinfo p where p.subsectionid = md.subsectionid and p.Section = ? GROUP by md.subsectionid ORDER by md.subsectionid DEsc", new String[]{String.valueOf(category)}) ;
        while (c.moveToNext()) {
            // Counts are read with getString, so they come back as decimal strings.
            IdCount.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return IdCount;
    }
    /**
     * Returns 0 when no subsection has this name; if several share the name, the id of the last
     * row wins.
     */
    public int GetSubCategoryId(String subCategoryName)
    {
        int subCategoryid = 0;
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select subsectionid from pageinfo where subsectionname = ?", new String[]{String.valueOf(subCategoryName)});
        while (c.moveToNext()) {
            subCategoryid = c.getInt(0);
        }
        c.close();
        mDataBase.close();
        return subCategoryid;
    }
    /**
     * subSectionId is concatenated into the query as a number. GetAllGifText, GetAllGifID(int) and
     * GetAllFavoriteGif(int) share the same joins and filter, so callers pair their lists by
     * index.
     */
    public ArrayList<String> GetAllGifText(int subSectionId)
    {
        ArrayList<String> gifText = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select m.message from messages m, messagedetails d where m.mid=d.mid and d.subsectionid = "+ subSectionId, null);
        while (c.moveToNext()) {
            gifText.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return gifText;
    }
    public ArrayList<Integer> GetAllGifID(int subSectionId)
    {
        ArrayList<Integer> gifId = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select m.mid from messages m, messagedetails d where m.mid=d.mid and d.subsectionid = "+ subSectionId, null);
        while (c.moveToNext()) {
            gifId.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return gifId;
    }
    /**
     * Returns the favorite flag of each message in the section, using the same joins and filter as
     * GetAllGifURL.
     */
    public ArrayList<Integer> GetAllFavoriteGif(String category)
    {
        ArrayList<Integer> fav = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select m.favorite from messages m, messagedetails d, pageinfo p where m.mid=d.mid and p.SubSectionId=d.SubSectionId and p.Section = ?", new String[]{String.valueOf(category)});
        while (c.moveToNext()) {
            fav.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return fav;
    }
    public ArrayList<Integer> GetAllFavoriteGif(int subSectionId)
    {
        ArrayList<Integer> fav = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select m.favorite from messages m, messagedetails d where m.mid=d.mid and d.subsectionid = "+ subSectionId, null);
        while (c.moveToNext()) {
            fav.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return fav;
    }
    /**
     * Returns the section id of a subsection; the last row wins, and an empty string comes back
     * for an unknown id.
     */
    public String GetCategoryIdForURL(int sid)
    {
        String Cid="";
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select sectionId from pageinfo where SubSectionId="+ sid, null);
        while (c.moveToNext()) {
            Cid = c.getString(0);
        }
        c.close();
        mDataBase.close();
        return Cid;
    }
    /**
     * Returns the pageinfo URL of a subsection, or an empty string when the id is not found.
     */
    public String GetURL(int sid)
    {
        String url="";
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select url from pageinfo where subsectionid="+ sid, null);
        while (c.moveToNext()) {
            url = c.getString(0);
        }
        c.close();
        mDataBase.close();
        return url;
    }
    /**
     * Writes fav into the favorite column of the row with this mid. Returns true whenever no
     * exception is thrown, even if no row matched; the logged count shows how many rows changed.
     */
    public boolean updateFavorite(int fav, int mid) {
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("favorite", fav);
            mDataBase = this.getWritableDatabase();
            int c = mDataBase.update("messages", initialValues, "mid=" + mid, null);
            Log.e("Update","informationupdated "+Integer.toString(c)+" "+Integer.toString(mid)+" "+Integer.toString(fav));
            mDataBase.close();
        } catch (Exception e) {
            Log.d("Update",e.toString());
            mDataBase.close();
            return false;
        }
        return true;
    }
    /**
     * Returns favorite message texts ordered by mid, so they line up with GetAllFavoriteGifID.
     */
    public ArrayList<String> GetAllFavoriteGifText()
    {
        ArrayList<String> fav = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select message from messages where favorite = 1 ORDER BY mid", null);
        while (c.moveToNext()) {
            fav.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return fav;
    }
    /**
     * Uses the same joins, filter and order as GetAllFavoriteURL, so index i gives the section id
     * that FavoritesFragment puts into that URL.
     */
    public ArrayList<String> GetCategoryIdForFavoriteURL()
    {
        ArrayList<String> sectionIds = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("SELECT p.sectionid from pageinfo p, messagedetails d, messages m \n"+
                "WHERE m.mid=d.mid AND d.subsectionid=p.subsectionid AND m.favorite=1 ORDER BY m.mid", null);
        while (c.moveToNext()) {
            sectionIds.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return sectionIds;
    }
    public ArrayList<Integer> GetAllFavoriteGifID()
    {
        ArrayList<Integer> gifid = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select mid from messages where favorite = 1 ORDER BY mid", null);
        while (c.moveToNext()) {
            gifid.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return gifid;
    }
    /**
     * Every value is 1 because of the filter; the list is a flag list the same length as
     * GetAllFavoriteGifID.
     */
    public ArrayList<Integer> GetAllFavoriteGifF()
    {
        ArrayList<Integer> fav = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select favorite from messages where favorite = 1 ORDER BY mid", null);
        while (c.moveToNext()) {
            fav.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return fav;
    }
    /**
     * Returns the URL part of each favorite, ordered by mid so it pairs by index with
     * GetAllFavoriteGifID.
     */
    public ArrayList<String> GetAllFavoriteURL()
    {
        ArrayList<String> GifURL = new ArrayList<String>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("SELECT p.url from pageinfo p, messagedetails d, messages m \n"+
                "WHERE m.mid=d.mid AND d.subsectionid=p.subsectionid AND m.favorite=1 ORDER BY m.mid", null);
        while (c.moveToNext()) {
            GifURL.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return GifURL;
    }

}
