/*
 * Keeps chapters, their topics and ad items in three SQLite tables and reads them back as model
 * lists. Chapters carry an audio_status flag that saveChapters sets to 0 and updateAudioStatus
 * changes; getPendingAudioZips lists the audio zip names of chapters still at 0. Topics link to
 * chapters through the text cid column, which getTopicsByChapter filters on. saveAds replaces the
 * whole ad table, and onUpgrade drops and rebuilds it. Several readers close the database when
 * they finish, and later calls reopen it through getWritableDatabase or getReadableDatabase.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.ChapterInfo;
import app.model.ItemInfo;
import app.model.TextItem;

import java.util.ArrayList;

/**
 * Helper for SQLite operations
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	private static final String TABLE_CHAPTERS = "newapp";
	private static final String TABLE_TOPICS = "topicnew";
	public static final String TABLE_ADS = "addinterstitial";

	private static final String CHAPTER_COLUMN_ID = "id";
	private static final String CHAPTER_COLUMN_NAME = "chapter_name";
	private static final String CHAPTER_COLUMN_AUDIO_ZIP = "audio_zip";
	private static final String CHAPTER_COLUMN_AUDIO_STATUS = "audio_status";
	
	/**
	 * These three columns, despite their prefix, belong to the topic table.
	 */
	private static final String CHAPTER_COLUMN_CID = "cid";
	private static final String CHAPTER_COLUMN_TOPIC_NAME = "topic_name";
	private static final String CHAPTER_COLUMN_AUDIO_FILE = "audio_file";
	private static final String TOPIC_COLUMN_ID = "topicid";
	
	private static final String AD_ID = "addid";
	private static final String AD_LINK = "gotolink";
	private static final String AD_IMAGE_URL = "imageurl";
	private static final String AD_TITLE = "title";
	
	/**
	 * Version 2: a fresh install runs onCreate, while an install at a lower version runs onUpgrade
	 * instead.
	 */
	public DatabaseHelper(Context context)
	{
		super(context, "Qasasulanbiya", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE " + TABLE_CHAPTERS + "(" + CHAPTER_COLUMN_ID + " INTEGER PRIMARY KEY," + CHAPTER_COLUMN_NAME + " TEXT," + CHAPTER_COLUMN_AUDIO_ZIP + " TEXT, " + CHAPTER_COLUMN_AUDIO_STATUS + " INTEGER DEFAULT 0 )");
		// cid is TEXT, so getTopicsByChapter binds a string argument to match it and TopicAdapter
		// parses it back to an int.
		db.execSQL("CREATE TABLE " + TABLE_TOPICS + "("+TOPIC_COLUMN_ID +" INTEGER PRIMARY KEY," + CHAPTER_COLUMN_CID + " TEXT,"+CHAPTER_COLUMN_TOPIC_NAME+" TEXT,"+CHAPTER_COLUMN_AUDIO_FILE+" TEXT )");
		// The ad table has no key, so rows with the same addid can all be stored.
		db.execSQL("CREATE TABLE " + TABLE_ADS + "(" + AD_ID + " INTEGER," + AD_TITLE + " TEXT,"+AD_IMAGE_URL+" TEXT,"+AD_LINK+" TEXT)");

	}

	// Method is called during an upgrade of the database, e.g. if you increase
	// the database version
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		// Only the ad table is rebuilt, whatever the old and new versions are; chapter and topic
		// rows survive the upgrade, while stored ads are lost.
		if(tableExists(database, TABLE_ADS)) {
			database.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS);
		}

		database.execSQL("CREATE TABLE " + TABLE_ADS + "(" + AD_ID + " INTEGER," + AD_TITLE + " TEXT,"+AD_IMAGE_URL+" TEXT,"+AD_LINK+" TEXT)");
		System.out.println("table_exist");

	}
	
	
	/**
	 * Each chapter starts with audio status 0, meaning pending. insert skips a chapter whose id is
	 * already stored and goes on with the rest of the list.
	 */
	public void saveChapters(ArrayList<ChapterInfo> chapters) {
		
	
			// Open the database for writing
			SQLiteDatabase db = getWritableDatabase();

		// No transaction wraps the loop, so an exception stops the remaining inserts but keeps the
		// rows already written.
		try
		{

			ContentValues values;
			for (int i = 0; i < chapters.size(); i++)
			{
				System.out.println("size chap="+chapters.size());
				values = new ContentValues();
				values.put(CHAPTER_COLUMN_ID, chapters.get(i).getId());
				values.put(CHAPTER_COLUMN_NAME, chapters.get(i).getChapterName());
				values.put(CHAPTER_COLUMN_AUDIO_ZIP, chapters.get(i).getAudioZip());
				// A duplicate id is skipped, so saving the same list again leaves the stored
				// status as updateAudioStatus last set it.
				values.put(CHAPTER_COLUMN_AUDIO_STATUS, 0);
				System.out.println("adding values db");
				db.insert(TABLE_CHAPTERS, null, values);
			}


		}catch (Exception e){
			e.printStackTrace();
		}


	}
	
	/**
	 * Inserts every topic of every chapter and always returns null. A duplicate topicid is
	 * skipped, as in saveChapters.
	 */
	public ArrayList<ChapterInfo> saveTopics(ArrayList<ChapterInfo> chapters){
		SQLiteDatabase db = getWritableDatabase();
			
			ContentValues values ;
		try{
				for (int i = 0; i < chapters.size(); i++)
				{
						
							// A chapter whose topic list is null throws inside the loop; the catch
							// below ends the whole save, skipping every later chapter.
							for (int j = 0; j < chapters.get(i).getTopics().size(); j++)
							{
							    values = new ContentValues();
								values.put(TOPIC_COLUMN_ID, chapters.get(i).getTopics().get(j).getTopicId());
								values.put(CHAPTER_COLUMN_CID, chapters.get(i).getTopics().get(j).getChapterId());
								values.put(CHAPTER_COLUMN_TOPIC_NAME, chapters.get(i).getTopics().get(j).getTitle());
								values.put(CHAPTER_COLUMN_AUDIO_FILE, chapters.get(i).getTopics().get(j).getAudioName());
								db.insert(TABLE_TOPICS, null, values);
							}
				
				}
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	public ArrayList<ChapterInfo> getChapters()
	{
		ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();

		String query = "SELECT  * FROM " + TABLE_CHAPTERS;

		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
					// Columns are read by position, following the onCreate order id, name, zip,
					// status. The status is read as a string, so 1 becomes "1".
					ChapterInfo chap = new ChapterInfo();
					chap.setId(cursor.getInt(0));
					chap.setChapterName(cursor.getString(1));
					chap.setAudioZip(cursor.getString(2));
					chap.setAudioStatus(cursor.getString(3));

					chapters.add(chap);
				}
				while (cursor.moveToNext());
			}
		}
		finally
		{
			cursor.close();
			db.close();
		}

		return chapters;
	}

	/**
	 * Returns every ad row in table order. A missing or empty table gives an empty list.
	 */
	public ArrayList<ItemInfo> getAds(int current_chap_pos){

		ArrayList<ItemInfo> ads = new ArrayList<ItemInfo>();

		SQLiteDatabase db = getReadableDatabase();

		// Checking first avoids a query error when the table is absent.
		if (tableExists(db, "addinterstitial")){

			Cursor cursor = db.rawQuery("Select * from addinterstitial", null);

			if (cursor.moveToFirst())
			{
				do
				{
					ItemInfo item = new ItemInfo();
					item.setId(cursor.getInt(0));
					item.setTitle(cursor.getString(1));
					item.setImageUrl(cursor.getString(2));
					item.setLink(cursor.getString(3));

					ads.add(item);
				}
				while (cursor.moveToNext());
			}
			cursor.close();

		}
		return ads;
	}

	public ArrayList<TextItem> getTopicsByChapter(String chapterId)
	{
		ArrayList<TextItem> tItem = new ArrayList<TextItem>();

		String query = "SELECT  * FROM " + TABLE_TOPICS + " WHERE cid = ?";

		SQLiteDatabase db = getWritableDatabase();
		// The ? is bound to the chapter id as text, so "3" matches rows whose cid is "3"; an
		// unknown id gives an empty list.
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(chapterId)});

		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
					TextItem ti = new TextItem();
					ti.setTopicId(cursor.getString(0));	//topicid
					ti.setChapterId(cursor.getString(1));	//cid
					ti.setTitle(cursor.getString(2));	//topic name
					ti.setAudioName(cursor.getString(3));	//audio file
					tItem.add(ti);
				}
				while (cursor.moveToNext());
			}
		}
		finally
		{
			cursor.close();
			db.close();
		}

		return tItem;
	}
	
	public int updateAudioStatus(int status,int id){
		SQLiteDatabase db=this.getWritableDatabase();
		// updating row
		ContentValues values = new ContentValues();
		values.put(CHAPTER_COLUMN_AUDIO_STATUS, status);

		// The id is an int joined into the clause, so it is always numeric. The result is the
		// number of rows changed: 1 for a stored id, 0 otherwise.
		int k=db.update(TABLE_CHAPTERS, values, CHAPTER_COLUMN_ID + "=" + id, null);
		return k;
	}

	public void saveAds(ArrayList<ItemInfo> ads){

		// Open the database for writing
		SQLiteDatabase db = getWritableDatabase();
		// Clearing first means the table holds only the given list afterwards; an empty list
		// leaves it empty.
		if (tableExists(db, "addinterstitial")){
			db.delete("addinterstitial", null, null);
		}
		// Start the transaction.
		db.beginTransaction();
		ContentValues values;
		for (int i = 0; i < ads.size(); i++)
		{


			values = new ContentValues();
			values.put(AD_ID, ads.get(i).getId());
			values.put(AD_TITLE, ads.get(i).getTitle());
			values.put(AD_IMAGE_URL, ads.get(i).getImageUrl());
			values.put(AD_LINK, ads.get(i).getLink());
			Log.d("DATABASE","this is DB Insertion");

			db.insert(TABLE_ADS, null, values);
		}
		// Marking success before endTransaction commits the inserts; without it, endTransaction
		// would roll all of them back.
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	public boolean tableExists(SQLiteDatabase db, String tableName)
	{
		// sqlite_master lists each schema object, so one or more matching rows means the table
		// exists.
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
		if (cursor != null)
		{
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}
	
	public ArrayList<String> getPendingAudioZips(){
		
		ArrayList<String> chapters = new ArrayList<String>();

		// audio_status has INTEGER affinity, so SQLite turns the text '0' into the number 0 before
		// comparing, and rows stored as 0 match.
		String query = "SELECT  * FROM " + TABLE_CHAPTERS +" WHERE " + CHAPTER_COLUMN_AUDIO_STATUS+ " = '" + 0 + "'";

		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
					String name=new String();
					// Column 2 is audio_zip, so the list holds zip names rather than chapter ids.
					name=cursor.getString(2);
					chapters.add(name);
				}
				while (cursor.moveToNext());
			}
		}
		finally
		{
			cursor.close();
			db.close();
		}

		return chapters;
	}
	
}
