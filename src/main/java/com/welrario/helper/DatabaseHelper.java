/*
 * Stores the app's local data in one SQLite database: registration and settings, body measurements
 * and photos, daily progress tracking, media packs and their items, download records, languages,
 * FAQs, food logs and daily messages. The class extends SQLiteOpenHelper, so onCreate builds the
 * thirteen tables from the CREATE_TABLE_* strings and onUpgrade adds the columns that later schema
 * versions introduced. Most writers follow one upsert pattern: query by a logical key, then update
 * the matching rows or insert a new one, because most tables carry no unique constraint that could
 * do this for them. Readers map cursor rows onto model objects by column name, and most public
 * methods open the database through the helper and close it before returning, so calls share no
 * open handle. Failures are caught and logged, and callers usually receive a default value such as
 * an empty object, an empty list, 0, -1 or false instead of an exception.
 */
package com.welrario.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welrario.HpApplication;
import com.welrario.downloader.DownloadConstants;
import com.welrario.model.DailyFood;
import com.welrario.model.DailyMessage;
import com.welrario.model.DownloadIdList;
import com.welrario.model.DownloadItemList;
import com.welrario.model.DownloadMedia;
import com.welrario.model.Downloads;
import com.welrario.model.Faqs;
import com.welrario.model.FoodData;
import com.welrario.model.FoodDataAllList;
import com.welrario.model.Languages;
import com.welrario.model.Measure;
import com.welrario.model.MediaItem;
import com.welrario.model.MediaPack;
import com.welrario.model.PhotoData;
import com.welrario.model.Register;
import com.welrario.model.TrackProgress;
import com.welrario.model.UserData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The platform opens or creates the file named by DATABASE_NAME on the first getReadableDatabase
 * or getWritableDatabase call, not in the constructor, and compares the version stored in that
 * file with DATABASE_VERSION to decide whether onCreate or onUpgrade runs. Every column in every
 * table is declared TEXT apart from the autoincrement ids, which is why numeric ordering below is
 * done with CAST(... AS INTEGER) and dates are ordered through SQLite's datetime().
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Passed both to the HpApplication logging wrappers used by Log_D and Log_E and to the direct
	 * android.util.Log calls in the upgrade and register update methods, so all output from this
	 * class can be filtered by one tag.
	 */
	private static final String TAG = "DatabaseHelper";

	// Database Version
	private static final int DATABASE_VERSION = 3;

	// Database Name
	private static final String DATABASE_NAME = "WelraRioDb";

	/**
	 * Table names are shared by the CREATE strings, dropAllTable and every query, so a name
	 * changed here is the name all SQL uses; an existing database that still holds the old name
	 * keeps its data there while onCreate's IF NOT EXISTS statements create an empty table under
	 * the new one.
	 */
	private static final String TABLE_USER_DATA = "user_data";
	private static final String TABLE_REGISTER = "register";
	private static final String TABLE_PHOTO = "photo";
	private static final String TABLE_MEASURE = "measure";
	private static final String TABLE_TRACK = "track";
	private static final String TABLE_MEDIA_PACK = "media_pack";
	private static final String TABLE_MEDIA_ITEM = "media_item";
	private static final String TABLE_MY_DOWNLOADS = "my_downloads";
	private static final String TABLE_LANGUAGES = "languages";
	private static final String TABLE_FAQ = "faq";
	private static final String TABLE_DAILY_FOOD = "daily_food";
	private static final String TABLE_FOOD_DATA = "food_data";
	private static final String TABLE_DAILY_MESSAGE = "daily_message";

	// //+++++++++++user_data_table start +++++++++++++++++++++++++
	private static final String C_USER_DATA_ID = "user_data_id";
	/**
	 * name is the lookup key of user_data: InsertUpdateUserData and getUserData both select on it,
	 * so each name works as a setting key and value holds its text.
	 */
	private static final String C_NAME = "name";
	private static final String C_VALUE = "value";

	/**
	 * user_data has an autoincrement id but no unique constraint on name, so keeping one row per
	 * name rests entirely on InsertUpdateUserData checking for an existing row before it inserts.
	 */
	private static final String CREATE_TABLE_USER_DATA = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_USER_DATA
			+ " ( "
			+ C_USER_DATA_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_NAME
			+ " TEXT, " 
			+ C_VALUE
			+ " TEXT)";
	// //+++++++++++user_data_table end +++++++++++++++++++++++++++

	// +++++++++++++++++register_table start ++++++++++++++++++++
	private static final String C_FIRST_NAME = "first_name";
	/**
	 * The register columns are all plain text; the model's getters and the sixteen-argument
	 * Register constructor in getRegister must stay in step with this set, since both sides list
	 * the columns by hand.
	 */
	private static final String C_LAST_NAME = "last_name";
	private static final String C_EMAIL = "email";
	private static final String C_MOBILE = "mobile";
	private static final String C_ACTI_CODE = "acti_code";
	private static final String C_CCODE = "ccode";
	private static final String C_COUNTRY_NAME = "country_name";
	/**
	 * The same lang_code column name is also the key of the languages table, so this constant
	 * appears in two schemas and renaming it changes both.
	 */
	private static final String C_LANG_CODE = "lang_code";
	private static final String C_REG_ID = "reg_id";
	private static final String C_INSTALLATION_ID = "installation_id";
	/**
	 * user_id is the column that InsertUpdateRegister, updateRegisterHpFatMeasure and
	 * updateRegisterColumn match on to find the registration row they change.
	 */
	private static final String C_USER_ID = "user_id";
	private static final String C_DATE_FORMAT = "date_format";
	private static final String C_HP_MEASURE = "hp_measure";
	private static final String C_HP_FAT = "hp_fat";
	private static final String C_DATE_REGISTERED = "date_registered";
	private static final String C_EXPIRY_DATE = "expiry_date";

	/**
	 * register has no primary key; rows are located by user_id only. The column order in this
	 * statement differs from the order of the constants above, which has no effect because every
	 * read goes through getColumnIndex by name rather than by position.
	 */
	private static final String CREATE_TABLE_REGISTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_REGISTER
			+ "("
			+ C_FIRST_NAME
			+ " TEXT, "
			+ C_LAST_NAME
			+ " TEXT, "
			+ C_EMAIL
			+ " TEXT, "
			+ C_MOBILE
			+ " TEXT, "
			+ C_ACTI_CODE
			+ " TEXT, "
			+ C_CCODE
			+ " TEXT, "
			+ C_COUNTRY_NAME
			+ " TEXT, "
			+ C_LANG_CODE
			+ " TEXT, "
			+ C_REG_ID
			+ " TEXT, "
			+ C_INSTALLATION_ID
			+ " TEXT, "
			+ C_USER_ID
			+ " TEXT, "
			+ C_HP_MEASURE
			+ " TEXT, "
			+ C_DATE_REGISTERED
			+ " TEXT, "
			+ C_EXPIRY_DATE
			+ " TEXT, "
			+ C_DATE_FORMAT
			+ " TEXT, " 
			+ C_HP_FAT
			+ " TEXT)";

	// ++++++++++++++++++register_table end ++++++++++++

	// ++++++++++++++++++photo_table start ++++++++++++++++

	private static final String C_PHOTO_POSITION = "photo_position";
	private static final String C_PHOTO_TYPE = "photo_type";
	/**
	 * photo_path holds a file name that checkValidFile resolves against
	 * Places.getPhotoFolder(context), not a full path.
	 */
	private static final String C_PHOTO_PATH = "photo_path";

	/**
	 * photo has no primary key; InsertUpdatePhoto treats photo_position as the key, so the table
	 * keeps one row per position, and getPhotoData sorts on that text column.
	 */
	private static final String CREATE_TABLE_PHOTO = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_PHOTO
			+ "("
			+ C_PHOTO_POSITION
			+ " TEXT, "
			+ C_PHOTO_TYPE
			+ " TEXT, "
			+ C_PHOTO_PATH
			+ " TEXT)";

	// ++++++++++++++++++photo_table end ++++++++++++++++

	// ++++++++++++++++ measure start +++++++++++++++++

	private static final String C_MEASURE_ID = "measure_id";
	/**
	 * measure_type is the upsert key of InsertUpdateMeasure and the filter of getMeasure, so the
	 * table holds one row per type.
	 */
	private static final String C_MEASURE_TYPE = "measure_type";
	private static final String C_MEASURE_DATE = "measure_date";
	/**
	 * measure_name and, below, measure_thighs are also added by updateVersion1to2 and
	 * updateVersion2to3 for databases created before them; an ALTER TABLE appends a column, so in
	 * such databases they sit after the older columns, which reads by name do not notice.
	 */
	private static final String C_MEASURE_NAME = "measure_name";
	private static final String C_MEASURE_WEIGHT = "measure_weight";
	private static final String C_MEASURE_WAIST = "measure_waist";
	private static final String C_MEASURE_HIPS = "measure_hips";
	private static final String C_MEASURE_CHEST = "measure_chest";
	private static final String C_MEASURE_ABDOMEN = "measure_abdomen";
	private static final String C_MEASURE_THIGHS = "measure_thighs";
	private static final String C_MEASURE_NOTES = "measure_notes";

	/**
	 * measure_id takes column index 0 in every form of this table, including upgraded ones, which
	 * is why the upgrade checks can read any index above zero as meaning that the column is
	 * already present.
	 */
	private static final String CREATE_TABLE_MEASURE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MEASURE
			+ " ( "
			+ C_MEASURE_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_MEASURE_TYPE
			+ " TEXT, "
			+ C_MEASURE_DATE
			+ " TEXT, "
			+ C_MEASURE_WEIGHT
			+ " TEXT, "
			+ C_MEASURE_WAIST
			+ " TEXT, "
			+ C_MEASURE_HIPS
			+ " TEXT, "
			+ C_MEASURE_CHEST
			+ " TEXT, "
			+ C_MEASURE_ABDOMEN
			+ " TEXT, "
			+ C_MEASURE_NOTES
			+ " TEXT, "
			+ C_MEASURE_NAME
			+ " TEXT, "
			+ C_MEASURE_THIGHS
			+ " TEXT)";

	// +++++++++  measure end ++++++++++++++++

	// +++++++++++++++ track start +++++++++++++++++

	private static final String C_TRACK_ID = "track_id";
	/**
	 * track_date is both the upsert key of InsertUpdateTrack and the sort key of getTrackList,
	 * where it is passed through SQLite's datetime(), so it must be stored in a form datetime()
	 * can parse for ordering to work.
	 */
	private static final String C_TRACK_DATE = "track_date";
	private static final String C_TRACK_STEPS = "steps";
	private static final String C_TRACK_STEPS_VALUE = "steps_value";
	private static final String C_TRACK_WATER = "water";
	private static final String C_TRACK_WATER_VALUE = "water_value";
	private static final String C_TRACK_CARBS = "carbs";
	private static final String C_TRACK_CARBS_VALUE = "carbs_value";
	private static final String C_TRACK_SUPPLEMENT = "supplement";
	private static final String C_TRACK_SUPPLEMENT_VALUE = "supplement_value";
	private static final String C_TRACK_WEIGHT = "weight";
	private static final String C_TRACK_WAIST = "waist";
	private static final String C_TRACK_HIPS = "hips";
	private static final String C_TRACK_CHEST = "chest";
	private static final String C_TRACK_ABDOMEN = "abdomen";
	/**
	 * thighs is the track column that updateVersion2to3 adds to databases created before it
	 * existed.
	 */
	private static final String C_TRACK_THIGHS = "thighs";
	private static final String C_TRACK_NOTES = "notes";
	/**
	 * time_stamp is shared by the track and daily_food schemas; both tables refer to this one
	 * constant.
	 */
	private static final String C_TIME_STAMP = "time_stamp";

	/**
	 * track has an autoincrement track_id; one row per date holds only because InsertUpdateTrack
	 * updates an existing date instead of inserting, not through any constraint.
	 */
	private static final String CREATE_TABLE_TRACK = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_TRACK
			+ " ( "
			+ C_TRACK_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_TRACK_DATE
			+ " TEXT, "
			+ C_TRACK_STEPS
			+ " TEXT, "
			+ C_TRACK_STEPS_VALUE
			+ " TEXT, "
			+ C_TRACK_WATER
			+ " TEXT, "
			+ C_TRACK_WATER_VALUE
			+ " TEXT, "
			+ C_TRACK_CARBS
			+ " TEXT, "
			+ C_TRACK_CARBS_VALUE
			+ " TEXT, "
			+ C_TRACK_SUPPLEMENT
			+ " TEXT, "
			+ C_TRACK_SUPPLEMENT_VALUE
			+ " TEXT, "
			+ C_TRACK_WEIGHT
			+ " TEXT, "
			+ C_TRACK_WAIST
			+ " TEXT, "
			+ C_TRACK_HIPS
			+ " TEXT, "
			+ C_TRACK_CHEST
			+ " TEXT, "
			+ C_TRACK_ABDOMEN
			+ " TEXT, "
			+ C_TRACK_THIGHS
			+ " TEXT, "
			+ C_TRACK_NOTES
			+ " TEXT, "
			+ C_TIME_STAMP
			+ " TEXT)";

	// +++++++++ track end ++++++++++++++++

	// +++++++++++ media_pack_table start +++++++++++++++++++

	private static final String C_MPACK_ID = "media_pack_id";
	/**
	 * mpack_id, not the autoincrement media_pack_id declared above it, is the key
	 * InsertUpdateMediaPack matches on; media_pack_id is only read back into MediaPack by
	 * getMediaPackList.
	 */
	private static final String C_MP_ID = "mpack_id";
	private static final String C_MP_PAY_MODE = "pay_mode";
	private static final String C_MP_DATE_CREATED = "date_created";
	private static final String C_MP_LAST_UPDATED = "last_updated";
	private static final String C_MP_IMG_URL = "mp_img_url";
	private static final String C_MP_SKU = "mp_sku";
	private static final String C_MP_CR_AMT = "cr_amt";
	private static final String C_MP_TITLE = "mp_title";
	private static final String C_MP_DESC = "mp_desc";
	/**
	 * The text "bought" is also the value of C_ITEM_BOUGHT; the two constants name columns in
	 * different tables, media_pack and media_item, so they never collide in one statement.
	 */
	private static final String C_MP_BOUGHT = "bought";
	private static final String C_MP_BOUGHT_DATE = "bought_date";
	/**
	 * mp_item holds a comma-separated list of media_item item_id values; getMediaPackList splits
	 * it to build a parallel type list, and getMediaItemListByMediaPack accepts the same format.
	 */
	private static final String C_MP_ITEM = "mp_item";
	/**
	 * Stored as TEXT but ordered in getMediaPackList with CAST(... AS INTEGER), so "10" sorts
	 * after "9" instead of before it as plain text comparison would put it.
	 */
	private static final String C_MP_SORT_NUM = "media_pack_sort_num";

	/**
	 * media_pack rows are written whole by InsertUpdateMediaPack; every column except the
	 * autoincrement key comes from the MediaPack getters.
	 */
	private static final String CREATE_TABLE_MEDIA_PACK = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MEDIA_PACK
			+ " ( "
			+ C_MPACK_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_MP_ID
			+ " TEXT, "
			+ C_MP_PAY_MODE
			+ " TEXT, "
			+ C_MP_DATE_CREATED
			+ " TEXT, "
			+ C_MP_LAST_UPDATED
			+ " TEXT, "
			+ C_MP_IMG_URL
			+ " TEXT, "
			+ C_MP_SKU
			+ " TEXT, "
			+ C_MP_CR_AMT
			+ " TEXT, "
			+ C_MP_TITLE
			+ " TEXT, "
			+ C_MP_DESC
			+ " TEXT, "
			+ C_MP_BOUGHT
			+ " TEXT, "
			+ C_MP_BOUGHT_DATE
			+ " TEXT, "
			+ C_MP_ITEM
			+ " TEXT, "
			+ C_MP_SORT_NUM
			+ " TEXT)";

	// ++++++++media_pack_table end +++++++++++++++++++


	// +++++++++++ media_item_table start +++++++++++++++++++

	private static final String C_MEDIA_ITEM_ID = "media_item_id";
	private static final String C_ITEM_LAST_UPLOADED = "last_uploaded";
	private static final String C_ITEM_BOUGHT = "bought";
	private static final String C_ITEM_MEDIASKU = "media_sku";
	private static final String C_ITEM_DURATION = "duration";
	/**
	 * sort_priority is text ordered through an integer cast in getItemListByType and, as the
	 * second key, in getMPItemList.
	 */
	private static final String C_ITEM_SORT_PRIORITY = "sort_priority";
	/**
	 * media_key is also a column of my_downloads, where getDownloadsByMedia filters on it.
	 */
	private static final String C_ITEM_MEDIA_KEY = "media_key";
	private static final String C_ITEM_DATE_CREATED = "date_created";
	private static final String C_ITEM_LAST_FILE_UPDATED = "last_file_updated";
	private static final String C_ITEM_LAST_UPDATED = "last_updated";
	/**
	 * item_id is the upsert key of media_item and the value that my_downloads rows, mp_item lists
	 * and getMediaItemById all refer to.
	 */
	private static final String C_ITEM_ID = "item_id";
	private static final String C_ITEM_MEDIA_CAT_ID = "media_cat_id";
	private static final String C_ITEM_TITLE = "item_title";
	private static final String C_ITEM_FILE_TYPE = "file_type";
	private static final String C_ITEM_CREDITS = "credits";
	private static final String C_ITEM_DESC = "item_desc";
	private static final String C_ITEM_IS_ACTIVE = "is_active";
	/**
	 * file_ext decides how an item is treated elsewhere: getItemTypeById maps it to a one-letter
	 * type, getMPItemList filters on '.mp3', '.mp4' and '.pdf', and getItemListByType matches it
	 * against its argument.
	 */
	private static final String C_ITEM_FILE_EXT = "file_ext";
	private static final String C_ITEM_MS_CREDITS = "ms_credits";
	private static final String C_ITEM_MS_ENABLED = "ms_enabled";
	private static final String C_ITEM_MS_LICENSED = "ms_licensed";
	private static final String C_ITEM_MS_EXPIRY_DATE = "ms_expiry_date";
	private static final String C_ITEM_MEDIAUUID = "media_uuid";
	private static final String C_ITEM_BIO_ID = "bio_id";
	private static final String C_ITEM_BIO_NAME = "bio_name";
	private static final String C_ITEM_ML_IMG_URL = "ml_img_url";
	private static final String C_ITEM_BOUGHT_DATE = "bought_date";
	private static final String C_ITEM_MS_ACQUIRED_DATE = "acquired_date";
	private static final String C_ITEM_MEDIA_TYPE = "media_type";
	private static final String C_ITEM_ML_ENABLED = "ml_enabled";
	/**
	 * mp_sort_num is the first ordering key in getMPItemList, with sort_priority breaking ties
	 * inside the same value.
	 */
	private static final String C_ITEM_MP_SORT_NUM = "mp_sort_num";
	private static final String C_ITEM_ML_PAYMENT_MODE = "ml_payment_mode";
	private static final String C_ITEM_MS_PAYMENT_MODE = "ms_payment_mode";
	private static final String C_ITEM_MS_TYPE = "ms_type";
	private static final String C_ITEM_MS_LICENSE_TYPE = "ms_license_type";


	/**
	 * media_item has thirty-five columns besides the autoincrement id; InsertUpdateMediaItem and
	 * the three readers that fill MediaItem by setter each list them by hand, so a column added
	 * here must be added to all of those places.
	 */
	private static final String CREATE_TABLE_MEDIA_ITEM = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MEDIA_ITEM
			+ " ( "
			+ C_MEDIA_ITEM_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_ITEM_LAST_UPLOADED
			+ " TEXT, "
			+ C_ITEM_BOUGHT
			+ " TEXT, "
			+ C_ITEM_MEDIASKU
			+ " TEXT, "
			+ C_ITEM_DURATION
			+ " TEXT, "
			+ C_ITEM_SORT_PRIORITY
			+ " TEXT, "
			+ C_ITEM_MEDIA_KEY
			+ " TEXT, "
			+ C_ITEM_DATE_CREATED
			+ " TEXT, "
			+ C_ITEM_LAST_FILE_UPDATED
			+ " TEXT, "
			+ C_ITEM_LAST_UPDATED
			+ " TEXT, "

			+ C_ITEM_ID
			+ " TEXT, "
			+ C_ITEM_MEDIA_CAT_ID
			+ " TEXT, "
			+ C_ITEM_TITLE
			+ " TEXT, "
			+ C_ITEM_FILE_TYPE
			+ " TEXT, "
			+ C_ITEM_CREDITS
			+ " TEXT, "

			+ C_ITEM_DESC
			+ " TEXT, "
			+ C_ITEM_IS_ACTIVE
			+ " TEXT, "
			+ C_ITEM_FILE_EXT
			+ " TEXT, "
			+ C_ITEM_MS_CREDITS
			+ " TEXT, "
			+ C_ITEM_MS_ENABLED
			+ " TEXT, "

			+ C_ITEM_MS_LICENSED
			+ " TEXT, "
			+ C_ITEM_MS_EXPIRY_DATE
			+ " TEXT, "
			+ C_ITEM_MEDIAUUID
			+ " TEXT, "
			+ C_ITEM_BIO_ID
			+ " TEXT, "
			+ C_ITEM_BIO_NAME
			+ " TEXT, "

			+ C_ITEM_ML_IMG_URL
			+ " TEXT, "
			+ C_ITEM_BOUGHT_DATE
			+ " TEXT, "
			+ C_ITEM_MS_ACQUIRED_DATE
			+ " TEXT, "
			+ C_ITEM_MEDIA_TYPE
			+ " TEXT, "
			+ C_ITEM_ML_ENABLED
			+ " TEXT, "

			+ C_ITEM_MP_SORT_NUM
			+ " TEXT, "
			+ C_ITEM_ML_PAYMENT_MODE
			+ " TEXT, "
			+ C_ITEM_MS_PAYMENT_MODE
			+ " TEXT, "
			+ C_ITEM_MS_TYPE
			+ " TEXT, "
			+ C_ITEM_MS_LICENSE_TYPE
			+ " TEXT)";

	// ++++++++media_item_table end +++++++++++++++++++

	// +++++++++++ my_downloads_table start +++++++++++++++++++

	private static final String C_DOWN_ID = "download_id";
	/**
	 * my_downloads reuses C_ITEM_ID and C_ITEM_MEDIA_KEY, so its item_id and media_key columns
	 * share their names with media_item.
	 */
	private static final String C_DOWN_TITLE = "download_title";
	private static final String C_DOWN_CATEGORY = "download_category";
	/**
	 * download_path is a file name that checkFileIsExist appends to Places.getMediaFolder(context)
	 * with a "/" separator.
	 */
	private static final String C_DOWN_PATH = "download_path";
	/**
	 * Readers treat a row as usable only when this column holds the text true: getDownloadsByMedia
	 * requires exactly 'true' in SQL, while getDownloadIdList and getDownloadItemList compare in
	 * Java ignoring case.
	 */
	private static final String C_DOWN_STATUS = "download_status";
	private static final String C_DATE_ADDED = "date_added";


	/**
	 * The pair item_id and download_category is the upsert key of InsertUpdateDownloads, so one
	 * item may have one row per category; download_id is the autoincrement key that
	 * UpdateDownloadsById matches on.
	 */
	private static final String CREATE_TABLE_MY_DOWNLOADS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MY_DOWNLOADS
			+ " ( "
			+ C_DOWN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_DOWN_TITLE
			+ " TEXT, "
			+ C_ITEM_ID
			+ " TEXT, "
			+ C_ITEM_MEDIA_KEY
			+ " TEXT, "
			+ C_DOWN_CATEGORY
			+ " TEXT, "
			+ C_DOWN_PATH
			+ " TEXT, "
			+ C_DATE_ADDED
			+ " TEXT, "
			+ C_DOWN_STATUS
			+ " TEXT)";

	// ++++++++my_downloads_table end +++++++++++++++++++

	// +++++++++++ languages_table start +++++++++++++++++++

	private static final String C_LANG_NAME = "lang_name";

	/**
	 * languages has no primary key; InsertUpdateLanguages keeps one row per lang_code by checking
	 * before inserting.
	 */
	private static final String CREATE_TABLE_LANGUAGES = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_LANGUAGES
			+ " ( "
			+ C_LANG_CODE
			+ " TEXT, "
			+ C_LANG_NAME
			+ " TEXT)";

	// ++++++++languages_table end +++++++++++++++++++

	// +++++++++++ faq_table start +++++++++++++++++++

	private static final String C_FAQ_ANS = "faq_ans";
	private static final String C_FAQ_LAST_UPD_DATE = "last_upd_date";
	/**
	 * faq_trans_id is the upsert key of InsertUpdateFaqs.
	 */
	private static final String C_FAQ_TRANS_ID = "faq_trans_id";
	private static final String C_FAQ_QUEST = "faq_quest";

	/**
	 * faq has no primary key; DeleteAllFaqs empties it while leaving the table in place.
	 */
	private static final String CREATE_TABLE_FAQ = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_FAQ
			+ " ( "
			+ C_FAQ_ANS
			+ " TEXT, "
			+ C_FAQ_LAST_UPD_DATE
			+ " TEXT, "
			+ C_FAQ_TRANS_ID
			+ " TEXT, "
			+ C_FAQ_QUEST
			+ " TEXT)";

	// ++++++++faq_table end +++++++++++++++++++

	// +++++++++++ daily_food_table start +++++++++++++++++++

	private static final String C_DAILY_FOOD_ID = "daily_food_id";
	/**
	 * daily_food_date is the upsert key of InsertUpdateDailyFood and is reused as a column of
	 * food_data, linking food entries to their day by matching text.
	 */
	private static final String C_DAILY_FOOD_DATE = "daily_food_date";
	private static final String C_DAILY_FOOD_CARBS = "daily_food_carbs";
	private static final String C_DAILY_FOOD_FAT = "daily_food_fat";

	/**
	 * daily_food holds one row per date, kept by InsertUpdateDailyFood rather than by a
	 * constraint; getDailyFoodList orders it through datetime() on the date.
	 */
	private static final String CREATE_TABLE_DAILY_FOOD = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_DAILY_FOOD
			+ " ( "
			+ C_DAILY_FOOD_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_DAILY_FOOD_DATE
			+ " TEXT, "
			+ C_DAILY_FOOD_CARBS
			+ " TEXT, "
			+ C_DAILY_FOOD_FAT
			+ " TEXT, "
			+ C_TIME_STAMP
			+ " TEXT)";

	// ++++++++daily_food_table end +++++++++++++++++++
	
	// +++++++++++ food_data_table start +++++++++++++++++++

	private static final String C_FOOD_DATA_ID = "food_data_id";
	/**
	 * food_data_entry together with daily_food_date identifies a food_data row in
	 * InsertUpdateFoodData, so each day holds at most one row per entry value written through that
	 * method.
	 */
	private static final String C_FOOD_DATA_ENTRY = "food_data_entry";
	private static final String C_FOOD_DATA_VALUE = "food_data_value";
	private static final String C_FOOD_DATA_TIME = "food_data_time";
	private static final String C_FOOD_DATA_CARBS = "food_data_carbs";
	private static final String C_FOOD_DATA_FAT = "food_data_fat";

	/**
	 * food_data has its own autoincrement id; its date column is C_DAILY_FOOD_DATE, the same name
	 * used by daily_food, and getFoodDataList matches it against date(?).
	 */
	private static final String CREATE_TABLE_FOOD_DATA = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_FOOD_DATA
			+ " ( "
			+ C_FOOD_DATA_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_DAILY_FOOD_DATE
			+ " TEXT, "
			+ C_FOOD_DATA_ENTRY
			+ " TEXT, "
			+ C_FOOD_DATA_VALUE
			+ " TEXT, "
			+ C_FOOD_DATA_TIME
			+ " TEXT, "
			+ C_FOOD_DATA_CARBS
			+ " TEXT, "
			+ C_FOOD_DATA_FAT
			+ " TEXT)";

	// ++++++++food_data_table end +++++++++++++++++++
	
	// +++++++++++ daily_message_table start +++++++++++++++++++

	private static final String C_DAILY_MESSAGE_ID = "daily_message_id";
	private static final String C_DAILY_MESSAGE_TITLE = "daily_message_title";
	/**
	 * daily_message_msg_id is the upsert key of InsertUpdateDailyMessage and the lookup of
	 * getDailyMessageByMsgId.
	 */
	private static final String C_DAILY_MESSAGE_MSG_ID = "daily_message_msg_id";
	private static final String C_DAILY_MESSAGE_LAST_UPDATED = "daily_message_last_updated";
	/**
	 * day_num is text ordered through an integer cast in getDailyMessageList;
	 * updateDailyMessageStatus and getDailyMessageByDayNum locate rows by its exact text, such as
	 * "3".
	 */
	private static final String C_DAILY_MESSAGE_DAY_NUM = "daily_message_day_num";
	private static final String C_DAILY_MESSAGE = "daily_message";
	/**
	 * updateDailyMessage writes "True" or "False" here, with capitals, and getDailyMessageList
	 * compares the stored text exactly.
	 */
	private static final String C_DAILY_MESSAGE_STATUS = "daily_message_status";



	/**
	 * daily_message keeps an autoincrement id that readers return as a string by appending "" to
	 * the integer.
	 */
	private static final String CREATE_TABLE_DAILY_MESSAGE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_DAILY_MESSAGE
			+ " ( "
			+ C_DAILY_MESSAGE_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ C_DAILY_MESSAGE_TITLE
			+ " TEXT, "
			+ C_DAILY_MESSAGE_MSG_ID
			+ " TEXT, "
			+ C_DAILY_MESSAGE_LAST_UPDATED
			+ " TEXT, "
			+ C_DAILY_MESSAGE_DAY_NUM
			+ " TEXT, "
			+ C_DAILY_MESSAGE
			+ " TEXT, "
			+ C_DAILY_MESSAGE_STATUS
			+ " TEXT)";

	// ++++++++daily_message_table end +++++++++++++++++++

	public DatabaseHelper(Context context) {
		// Passing null selects the default cursor factory; DATABASE_NAME names the file and
		// DATABASE_VERSION is the value the platform compares to decide between onCreate and
		// onUpgrade.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the database file is first created and is also called from onUpgrade; because
		// every statement uses CREATE TABLE IF NOT EXISTS, a second run leaves existing tables and
		// their rows untouched and only creates tables that are missing. An exception stops the
		// remaining statements and is only logged, so tables after the failing one stay absent
		// until the next pass.
		try {
			Log_E("onCreate ");
			db.execSQL(CREATE_TABLE_USER_DATA);
			db.execSQL(CREATE_TABLE_REGISTER);
			db.execSQL(CREATE_TABLE_PHOTO);
			db.execSQL(CREATE_TABLE_MEASURE);
			db.execSQL(CREATE_TABLE_TRACK);
			db.execSQL(CREATE_TABLE_MEDIA_PACK);
			db.execSQL(CREATE_TABLE_MEDIA_ITEM);
			db.execSQL(CREATE_TABLE_MY_DOWNLOADS);
			db.execSQL(CREATE_TABLE_LANGUAGES);
			db.execSQL(CREATE_TABLE_FAQ);
			db.execSQL(CREATE_TABLE_DAILY_FOOD);
			db.execSQL(CREATE_TABLE_FOOD_DATA);
			db.execSQL(CREATE_TABLE_DAILY_MESSAGE);

		} catch (Exception e) {
			Log_D("onCreate Exception "+e);
		}
	}

	// Upgrading Tables
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Trace of the upgrade paths: from 1, onCreate fills in missing tables, case 1 adds
		// measure_name if absent, then updateTable runs updateVersion2to3 and skips
		// updateVersion1to2. From 2, case 2 runs updateVersion2to3, then updateTable runs
		// updateVersion1to2 and skips updateVersion2to3. Any other old version throws inside the
		// try, the catch logs it, and updateTable is not reached.
		Log_E("onUpgrade Upgrading database from version " + oldVersion + " to " + newVersion);
		try{
			// Creating first means any table introduced after the old version exists before the
			// column checks and ALTER statements below query or change it.
			onCreate(db);
			switch (oldVersion) {
				case 1://version 2
					// Selects all rows only to read the column layout from the cursor;
					// getColumnIndex returns -1 when measure_name is not part of the table.
					Cursor measureCursor = db.rawQuery("SELECT  * FROM " + TABLE_MEASURE, null);
					int measureNameIndex = measureCursor.getColumnIndex(C_MEASURE_NAME);
					measureCursor.close();
					Log_D("onUpgrade measureNameIndex val " + measureNameIndex);
					// measure_id holds index 0, so a present measure_name always reports an index
					// above zero and only -1 reaches the ALTER branch.
					if(measureNameIndex > 0)
					{
						Log_D("onUpgrade columns "+C_MEASURE_NAME+" in "+TABLE_MEASURE+" is already present newVersion "+newVersion);
					}
					else
					{
						// ADD COLUMN appends measure_name as TEXT, and existing rows read NULL in
						// it until they are written again.
						String alterQuery = "ALTER TABLE " + TABLE_MEASURE + " ADD COLUMN " + C_MEASURE_NAME
								+ " TEXT";
						db.execSQL(alterQuery);
						Log_E("onUpgrade ADD new COLUMN "+C_MEASURE_NAME+" in "+TABLE_MEASURE+" newVersion "+newVersion);
					}
					break;
				case 2://version 3
					updateVersion2to3(db, newVersion);
					break;
				default:
					// The throw lands in this method's own catch, so an unknown old version ends
					// the upgrade after onCreate with only a log line.
					throw new IllegalStateException("onUpgrade() with unknown oldVersion " + oldVersion);
			}
			updateTable(db, oldVersion, newVersion);
		} catch (Exception e){
			Log.e(TAG, "onUpgrade Exception "+e);
		}
	}

	/**
	 * Runs the version steps that the switch did not: for oldVersion 1 only updateVersion2to3 runs
	 * here, for oldVersion 2 only updateVersion1to2, and for any other value both would run. Each
	 * step checks for its column before altering, so running a step against a table that already
	 * has the column only logs.
	 */
	private void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {

		try {
			if(oldVersion != 1) {
				updateVersion1to2(db, newVersion);
			}

			if(oldVersion != 2) {
				updateVersion2to3(db, newVersion);
			}

		} catch (Exception e) {
			Log.e(TAG, "updateTable Exception "+e);
		}
	}

	/**
	 * Same check as case 1 of onUpgrade: adds measure_name to measure when getColumnIndex reports
	 * it missing. Its own try means a failure here is logged and does not stop updateTable from
	 * going on to the next step.
	 */
	private void updateVersion1to2(SQLiteDatabase db, int newVersion) {
		try {
			Cursor measureCursor = db.rawQuery("SELECT  * FROM " + TABLE_MEASURE, null);
			int measureNameIndex = measureCursor.getColumnIndex(C_MEASURE_NAME);
			measureCursor.close();
			Log_D("onUpgrade measureNameIndex val " + measureNameIndex);
			if (measureNameIndex > 0) {
				Log_D("onUpgrade columns " + C_MEASURE_NAME + " in " + TABLE_MEASURE + " is already present newVersion " + newVersion);
			} else {
				String alterQuery = "ALTER TABLE " + TABLE_MEASURE + " ADD COLUMN " + C_MEASURE_NAME
						+ " TEXT";
				db.execSQL(alterQuery);
				Log_E("onUpgrade ADD new COLUMN " + C_MEASURE_NAME + " in " + TABLE_MEASURE + " newVersion " + newVersion);
			}
		} catch (Exception e) {
			Log.e(TAG, "updateVersion1to2 Exception "+e);
		}
	}

	/**
	 * Adds the thighs column to both measure and track when missing, checking each table
	 * separately, so one table may gain the column while the other already had it. Index 0 is
	 * measure_id or track_id in these tables, so any present column reports above zero.
	 */
	private void updateVersion2to3(SQLiteDatabase db, int newVersion) {
		try {
			Cursor measureCursor = db.rawQuery("SELECT  * FROM " + TABLE_MEASURE, null);
			int measureThighsIndex = measureCursor.getColumnIndex(C_MEASURE_THIGHS);
			measureCursor.close();
			Log_D("onUpgrade measureThighsIndex val " + measureThighsIndex);
			if (measureThighsIndex > 0) {
				Log_D("onUpgrade columns " + C_MEASURE_THIGHS + " in " + TABLE_MEASURE + " is already present newVersion " + newVersion);
			} else {
				String alterQuery = "ALTER TABLE " + TABLE_MEASURE + " ADD COLUMN " + C_MEASURE_THIGHS
						+ " TEXT";
				db.execSQL(alterQuery);
				Log_E("onUpgrade ADD new COLUMN " + C_MEASURE_THIGHS + " in " + TABLE_MEASURE + " newVersion " + newVersion);
			}

			// If the measure check or its ALTER throws, the catch below ends this method and the
			// track check here does not run.
			Cursor trackCursor = db.rawQuery("SELECT  * FROM " + TABLE_TRACK, null);
			int trackThighsIndex = trackCursor.getColumnIndex(C_TRACK_THIGHS);
			trackCursor.close();
			Log_D("onUpgrade trackThighsIndex val " + trackThighsIndex);
			if (trackThighsIndex > 0) {
				Log_D("onUpgrade columns " + C_TRACK_THIGHS + " in " + TABLE_TRACK + " is already present newVersion " + newVersion);
			} else {
				String alterQuery = "ALTER TABLE " + TABLE_TRACK + " ADD COLUMN " + C_TRACK_THIGHS
						+ " TEXT";
				db.execSQL(alterQuery);
				Log_E("onUpgrade ADD new COLUMN " + C_TRACK_THIGHS + " in " + TABLE_TRACK + " newVersion " + newVersion);
			}
		} catch (Exception e) {
			Log.e(TAG, "updateVersion2to3 Exception "+e);
		}
	}
	
	/**
	 * getReadableDatabase opens the database if it is closed, so calling this when nothing is open
	 * opens the file and closes it straight away.
	 */
	public void closeDB() {
		try{
			SQLiteDatabase db = this.getReadableDatabase();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		catch(Exception e)
		{
			Log_D("closeDB Exception "+e);
		}
	}

	/**
	 * Empties the database by dropping every table and creating it again from the same CREATE
	 * strings as onCreate, so all rows go and the schema becomes the current column set. DROP
	 * TABLE has no IF EXISTS here, so a missing table throws, and the catch then ends the method
	 * with the later drops and all creates skipped.
	 */
	public void dropAllTable() {
		Log_D("dropAllTable");
		try {
		SQLiteDatabase db = this.getReadableDatabase();
		// The trailing space lets each table name be appended straight onto this prefix.
		String dropQuery = "drop table ";
		db.execSQL(dropQuery + TABLE_USER_DATA);
		db.execSQL(dropQuery + TABLE_REGISTER);
		db.execSQL(dropQuery + TABLE_PHOTO);
		db.execSQL(dropQuery + TABLE_MEASURE);
		db.execSQL(dropQuery + TABLE_TRACK);
		db.execSQL(dropQuery + TABLE_MEDIA_PACK);
		db.execSQL(dropQuery + TABLE_MEDIA_ITEM);
		db.execSQL(dropQuery + TABLE_MY_DOWNLOADS);
		db.execSQL(dropQuery + TABLE_LANGUAGES);
		db.execSQL(dropQuery + TABLE_FAQ);
		db.execSQL(dropQuery + TABLE_DAILY_FOOD);
		db.execSQL(dropQuery + TABLE_FOOD_DATA);
		db.execSQL(dropQuery + TABLE_DAILY_MESSAGE);
			// Recreated tables get the version-3 columns, including measure_name and both thighs
			// columns, without passing through the upgrade steps.
			db.execSQL(CREATE_TABLE_USER_DATA);
			db.execSQL(CREATE_TABLE_REGISTER);
			db.execSQL(CREATE_TABLE_PHOTO);
			db.execSQL(CREATE_TABLE_MEASURE);
			db.execSQL(CREATE_TABLE_TRACK);
			db.execSQL(CREATE_TABLE_MEDIA_PACK);
			db.execSQL(CREATE_TABLE_MEDIA_ITEM);
			db.execSQL(CREATE_TABLE_MY_DOWNLOADS);
			db.execSQL(CREATE_TABLE_LANGUAGES);
			db.execSQL(CREATE_TABLE_FAQ);
			db.execSQL(CREATE_TABLE_DAILY_FOOD);
			db.execSQL(CREATE_TABLE_FOOD_DATA);
			db.execSQL(CREATE_TABLE_DAILY_MESSAGE);
		} catch (Exception e) {
			Log_E("dropAllTable Exception " + e);
		}
	}

	//++++++++++User_data_all methods start+++++++++++++++

	public void InsertUpdateUserData(UserData userData) {
		// Upsert keyed on name: if any user_data row has that name, every such row gets the new
		// name and value; otherwise one row is inserted. Returns nothing, so callers cannot tell
		// insert from update, and a failure is only logged.
		Cursor c;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "SELECT  * FROM " + TABLE_USER_DATA + " WHERE "
					+ C_NAME + "=?";

			c = db.rawQuery(selectQuery,new String[] { userData.getName() });
			Log_E("InsertUpdateUserData selectQuery " + selectQuery);

			// ContentValues class is used to store a set of values that the
			// ContentResolver can process.
			ContentValues values = new ContentValues();
			values.put(C_NAME, userData.getName());
			values.put(C_VALUE, userData.getValue());
			
			// moveToFirst only positions the cursor; the branch below decides by getCount, so an
			// empty result is detected by count 0, not by position.
			if (c != null) {
				c.moveToFirst();
			}
			if (c.getCount() > 0) {
				Log_D("InsertUpdateUserData updating " + userData.getName()
						+ "  " + userData.getValue());
				// updating row
				db.update(TABLE_USER_DATA, values, C_NAME + "=?",new String[] { userData.getName() });
			} else {
				Log_D("InsertUpdateUserData inserting " + userData.getName()
						+ "  " + userData.getValue());
				// inserting row
				db.insert(TABLE_USER_DATA, null, values);
			}
			// Closing here means the next call reopens through the helper; the select cursor above
			// is not reused after this point.
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("InsertUpdateUserData Exception " + e);
		}

	}

	/**
	 * Looks up one setting by name and returns a UserData. When no row matches, the result has id
	 * 0 and empty name and value, so an absent setting and a stored empty value look the same to
	 * callers; if the query itself throws, the object is returned as new UserData() built it.
	 */
	public UserData getUserData(String col_name) {
		UserData userData = new UserData();
		
		Cursor c;
		String selectQuery = "";
		try {
			selectQuery = "SELECT  * FROM " + TABLE_USER_DATA + " WHERE "
					+ C_NAME + "=?";
			SQLiteDatabase db = this.getReadableDatabase();
			c = db.rawQuery(selectQuery, new String[] { col_name });
			Log_E("getUserData selectQuery " + selectQuery);

			if (c != null) {
				c.moveToFirst();
			}
			Log_D("getUserData  c.getCount()  " + c.getCount());
			// Only the first matching row is read; further rows with the same name are ignored.
			if (c.getCount() > 0) {
				userData.setID(c.getInt(c.getColumnIndex(C_USER_DATA_ID)));
				userData.setName(c.getString(c.getColumnIndex(C_NAME)));
				userData.setValue(c.getString(c.getColumnIndex(C_VALUE)));
				
				Log_D("getUserData  field C_USER_VALUE "
						+ c.getString(c.getColumnIndex(C_VALUE))
						+ " C_USER_NAME "
						+ c.getString(c.getColumnIndex(C_NAME))
						+ " C_USER_DATA_ID "
						+ c.getString(c.getColumnIndex(C_USER_DATA_ID)));
				
				c.close();

			} else {
				
				userData.setID(0);
				userData.setName("");
				userData.setValue("");
				c.close();

				Log_D("getUserData field else " + col_name);
			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getUserData Exception " + e);
		}
		return userData;
	}

	//++++++++++User_data_all methods end+++++++++++++++

	//++++++++++Register_all methods start+++++++++++++++

	public long InsertUpdateRegister(Register register) {
		// Result meaning depends on the branch: after an update it is the number of rows changed,
		// after an insert the new rowid or -1 if the insert failed, and -1 also when an exception
		// skips both writes. For example, updating the single row of an existing user returns 1.
		long insertRow = -1;
		Cursor c;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "SELECT  * FROM " + TABLE_REGISTER + " WHERE "
					+ C_USER_ID + "=?";

			// The lookup uses user_id, so a register row written with a different user id is
			// inserted beside any existing one rather than replacing it.
			c = db.rawQuery(selectQuery,new String[] { register.getUserId() });
			Log_E("InsertUpdateRegister selectQuery " + selectQuery);
			
			// ContentValues class is used to store a set of values that the
			// ContentResolver can process.
			ContentValues values = new ContentValues();
			values.put(C_FIRST_NAME, register.getFirstName());
			values.put(C_LAST_NAME, register.getLastName());
			values.put(C_EMAIL, register.getEmail());
			values.put(C_MOBILE, register.getMobile());
			values.put(C_ACTI_CODE, register.getActiCode());
			values.put(C_CCODE, register.getCCode());
			values.put(C_COUNTRY_NAME, register.getCountryName());
			values.put(C_LANG_CODE, register.getLangCode());
			values.put(C_REG_ID, register.getRegId());
			values.put(C_INSTALLATION_ID, register.getInstallationId());
			values.put(C_USER_ID, register.getUserId());
			values.put(C_HP_MEASURE, register.getHpMeasure());
			values.put(C_DATE_REGISTERED, register.getDateRegistered());
			values.put(C_EXPIRY_DATE, register.getExpiryDate());
			values.put(C_DATE_FORMAT, register.getDateFormat());
			values.put(C_HP_FAT, register.getHpFat());

			if (c != null) {
				c.moveToFirst();
			}
			// Update matches on user_id and rewrites every register column from the model, so a
			// null getter stores NULL over the old value.
			if (c.getCount() > 0) {
				Log_D("InsertUpdateRegister updating " + register.getUserId()
						+ "  " + register.getMobile() + " getDateFormat "+register.getDateFormat());
				// updating row
				insertRow = db.update(TABLE_REGISTER, values, C_USER_ID
						+ "=?",
						new String[] { register.getUserId() });
			} else {
				Log_D("InsertUpdateRegister inserting " + register.getUserId()
						+ "  " + register.getMobile() + " getDateFormat "+register.getDateFormat());
				// inserting row
				insertRow = db.insert(TABLE_REGISTER, null, values);
			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("InsertUpdateRegister Exception " + e);
		}
		return insertRow;
	}

	/**
	 * Reads every register row and keeps the last one in cursor order; with an empty table the
	 * result is the default new Register(). No WHERE clause is used, so the method relies on the
	 * table holding the one relevant row.
	 */
	public Register getRegister() {
		Register register = new Register();
		Cursor c;
		String selectQuery = "";
		try {
			selectQuery = "SELECT  * FROM " + TABLE_REGISTER;
			SQLiteDatabase db = this.getReadableDatabase();

			c = db.rawQuery(selectQuery, null);
			Log_E("getRegister selectQuery " + selectQuery);

			Log_D("getRegister  c.getCount()  " + c.getCount());
			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
				Log_D("getRegister c.getCount() > 0 "); 
				if (!c.isAfterLast()) { 
					Log_D("getRegister if There are data "); 
			do {
				// Each pass replaces register, so only the last row survives the loop; argument
				// order must match the Register constructor's sixteen parameters.
				register = new Register(
						c.getString(c.getColumnIndex(C_FIRST_NAME)),
						c.getString(c.getColumnIndex(C_LAST_NAME)),
						c.getString(c.getColumnIndex(C_EMAIL)),
						c.getString(c.getColumnIndex(C_MOBILE)),
						c.getString(c.getColumnIndex(C_ACTI_CODE)),
						c.getString(c.getColumnIndex(C_CCODE)),
						c.getString(c.getColumnIndex(C_COUNTRY_NAME)),
						c.getString(c.getColumnIndex(C_LANG_CODE)),
						c.getString(c.getColumnIndex(C_REG_ID)),
						c.getString(c.getColumnIndex(C_INSTALLATION_ID)),
						c.getString(c.getColumnIndex(C_USER_ID)),
						c.getString(c.getColumnIndex(C_HP_MEASURE)),
						c.getString(c.getColumnIndex(C_DATE_REGISTERED)),
						c.getString(c.getColumnIndex(C_EXPIRY_DATE)),
						c.getString(c.getColumnIndex(C_DATE_FORMAT)),
						c.getString(c.getColumnIndex(C_HP_FAT)));

				Log_D("getRegister C_FIRST_NAME "
						+ c.getString(c.getColumnIndex(C_FIRST_NAME))
						+ " C_DATE_FORMAT "
						+ c.getString(c.getColumnIndex(C_DATE_FORMAT)));

				} while (c.moveToNext());
				}else {
					Log_D("getRegister else There are no data "); 
				}
				c.close();

			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getRegister Exception " + e);
		}
		return register;
	}

	// // Updating HpMeasure & HpFat
	public boolean updateRegisterHpFatMeasure(String mUserId, String mHpMeasure, String mHpFat) {
		// Sets hp_measure and hp_fat on the row with mUserId through execSQL, which reports
		// nothing back, so a true result means the statement ran without error even when no row
		// had that user id. String.valueOf turns a null argument into the text "null", which is
		// what gets stored or matched.
		boolean bUpdate = false;
		try {
			String updateQuery = "UPDATE " + TABLE_REGISTER
					+ " SET " + C_HP_MEASURE + "=?, " + C_HP_FAT + "=? WHERE " + C_USER_ID
					+ "=?";
			Log.e(TAG, "updateRegisterHpFatMeasure updateQuery " + updateQuery);

			SQLiteDatabase db = this.getReadableDatabase();
			db.execSQL(updateQuery, new Object[]{String.valueOf(mHpMeasure), String.valueOf(mHpFat),
					String.valueOf(mUserId)});
			bUpdate = true;
			Log.d(TAG, "updateRegisterHpFatMeasure bUpdate " + bUpdate);
			db.close();

		} catch (SQLException sqle) {
			Log.e(TAG, "updateRegisterHpFatMeasure SQLException " + sqle);
		} catch (Exception e) {
			Log.e(TAG, "updateRegisterHpFatMeasure Exception " + e);
		}
		return bUpdate;
	}

	// // Updating single column
	public boolean updateRegisterColumn(String mCheckColumnValue, String mUpdateColumn, String mUpdateValue) {
		// Changes one register column on the row with the given user id. mUpdateColumn is
		// concatenated into the SQL as a column name while both values are bound, so the caller
		// must pass a real register column; for example ("u1", "hp_fat", "x") runs UPDATE register
		// SET hp_fat=? WHERE user_id=? with arguments x and u1. True means the statement ran, not
		// that a row matched.
		boolean bUpdate = false;
		try {
			String updateQuery = "UPDATE " + TABLE_REGISTER
					+ " SET " + mUpdateColumn + "=? WHERE " + C_USER_ID
					+ "=?";
			Log.e(TAG, "updateRegisterColumn updateQuery " + updateQuery);

			SQLiteDatabase db = this.getReadableDatabase();
			db.execSQL(updateQuery, new Object[]{String.valueOf(mUpdateValue), String.valueOf(mCheckColumnValue)});
			bUpdate = true;
			Log.d(TAG, "updateRegisterColumn bUpdate " + bUpdate);
			db.close();

		} catch (SQLException sqle) {
			Log.e(TAG, "updateRegisterColumn SQLException " + sqle);
		} catch (Exception e) {
			Log.e(TAG, "updateRegisterColumn Exception " + e);
		}
		return bUpdate;
	}

	//++++++++++Register_all methods end+++++++++++++++

	//++++++++++Measure_methods start+++++++++++++++
    public long InsertUpdateMeasure(Measure measure) {
		  // Upsert keyed on measure_type: an existing row of that type is overwritten in every
		  // column, otherwise a new row is inserted. Returns the number of rows changed on update,
		  // the new row id (or -1) on insert, and 0 when an exception occurs.
		  long insertRow = 0;
        Cursor c;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_MEASURE + " WHERE "
					+ C_MEASURE_TYPE + "=?";

			c = db.rawQuery(selectQuery,new String[] { measure.getMeasureType() });
            Log_E("InsertUpdateMeasure selectQuery " + selectQuery);

            // ContentValues class is used to store a set of values that the
            // ContentResolver can process.
            ContentValues values = new ContentValues();
            values.put(C_MEASURE_TYPE, measure.getMeasureType());
            values.put(C_MEASURE_DATE, measure.getMeasureDate());
            values.put(C_MEASURE_WEIGHT, measure.getMeasureWeight());
            values.put(C_MEASURE_WAIST, measure.getMeasureWaist());
            values.put(C_MEASURE_HIPS, measure.getMeasureHips());
            values.put(C_MEASURE_CHEST, measure.getMeasureChest());
            values.put(C_MEASURE_ABDOMEN, measure.getMeasureAbdomen());
            values.put(C_MEASURE_NOTES, measure.getMeasureNotes());
            // measure_name and measure_thighs are written like the older columns, so this method
            // expects a table that already has the columns the upgrade steps add.
            values.put(C_MEASURE_NAME, measure.getMeasureName());
            values.put(C_MEASURE_THIGHS, measure.getMeasureThighs());

			if (c != null) {
				c.moveToFirst();
			}
			if (c.getCount() > 0) {
				Log_D("InsertUpdateMeasure updating " + measure.getMeasureType());
				// updating row
				insertRow = db.update(TABLE_MEASURE, values, C_MEASURE_TYPE
						+ "=?",
						new String[] { measure.getMeasureType() });
			} else {
				Log_D("InsertUpdateMeasure inserting " + measure.getMeasureType());
				// inserting row
				insertRow = db.insert(TABLE_MEASURE, null, values);
			}
            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("InsertUpdateMeasure Exception " + e);
        }
		  return insertRow;
    }
	
	/**
	 * Returns the first measure row of the given type. When none exists the result has id 0 and
	 * empty strings, and if the query throws it is the default new Measure().
	 */
	public Measure getMeasure(String c_measure_type) {
        Measure measure = new Measure();
        Cursor c;
        String selectQuery = "";
        try {
			selectQuery = "SELECT  * FROM " + TABLE_MEASURE + " WHERE "
					+ C_MEASURE_TYPE + "=?";
            SQLiteDatabase db = this.getReadableDatabase();

			c = db.rawQuery(selectQuery, new String[] { c_measure_type });

            Log_E("getMeasure selectQuery " + selectQuery);

			if (c != null) {
				c.moveToFirst();
			}
			Log_D("getMeasure  c.getCount()  " + c.getCount());
			if (c.getCount() > 0) {
				// Constructor argument order here is id, type, date, weight, waist, hips, chest,
				// abdomen, notes, name, thighs, and must match the Measure constructor.
				measure = new Measure(
						c.getInt(c.getColumnIndex(C_MEASURE_ID)),
						c.getString(c.getColumnIndex(C_MEASURE_TYPE)),
						c.getString(c.getColumnIndex(C_MEASURE_DATE)),
						c.getString(c.getColumnIndex(C_MEASURE_WEIGHT)),
						c.getString(c.getColumnIndex(C_MEASURE_WAIST)),
						c.getString(c.getColumnIndex(C_MEASURE_HIPS)),
						c.getString(c.getColumnIndex(C_MEASURE_CHEST)),
						c.getString(c.getColumnIndex(C_MEASURE_ABDOMEN)),
						c.getString(c.getColumnIndex(C_MEASURE_NOTES)),
						c.getString(c.getColumnIndex(C_MEASURE_NAME)),
						c.getString(c.getColumnIndex(C_MEASURE_THIGHS)));

                Log_D("getMeasure  field C_MEASURE_ID "
                        + c.getInt(c.getColumnIndex(C_MEASURE_ID))
						+ " C_MEASURE_TYPE "
                        + c.getString(c.getColumnIndex(C_MEASURE_TYPE)));

				c.close();

			} else {

				// Ten empty strings fill the text fields in the same order the found-row branch
				// uses, so callers get non-null text for a missing type.
				measure = new Measure(0, "", "", "", "", "", "", "", "", "", "");
				c.close();

				Log_D("getMeasure field else " + c_measure_type);
			}

			db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getMeasure Exception " + e);
        }
        return measure;
    }
	//++++++++++Measure_methods end+++++++++++++++

	//++++++++++PhotoData_methods start+++++++++++++++
	 public long InsertUpdatePhoto(PhotoData photoData) {
		  // Upsert keyed on photo_position: a photo already stored at that position has its type
		  // and path replaced, otherwise a row is added. Returns rows changed on update, the new
		  // row id on insert, or 0 on an exception.
		  long insertRow = 0;
        Cursor c;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_PHOTO + " WHERE "
					+ C_PHOTO_POSITION + "=?";

            c = db.rawQuery(selectQuery, new String[]{photoData.getPhotoPosition()});
            Log_E("InsertUpdatePhoto selectQuery " + selectQuery);
            // ContentValues class is used to store a set of values that the
            // ContentResolver can process.
            ContentValues values = new ContentValues();

            values.put(C_PHOTO_POSITION, photoData.getPhotoPosition());
            values.put(C_PHOTO_TYPE, photoData.getPhotoType());
            values.put(C_PHOTO_PATH, photoData.getPhotoPath());

		  if (c != null) {
			  c.moveToFirst();
		  }
		  if (c.getCount() > 0) {
			  Log_D("InsertUpdatePhoto updating " + photoData.getPhotoPosition());
			  // updating row
			  insertRow = db.update(TABLE_PHOTO, values, C_PHOTO_POSITION
							+ "=?",
					  new String[] { photoData.getPhotoPosition() });
		  } else {
			  Log_D("InsertUpdatePhoto inserting " + photoData.getPhotoPosition());
			  // inserting row
			  insertRow = db.insert(TABLE_PHOTO, null, values);
		  }
            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("InsertUpdatePhoto Exception " + e);
        }
		  return insertRow;
    }

	/**
	 * Returns every photo row ordered by photo_position, without checking that the files exist.
	 * The column is TEXT, so ordering is by character: positions "1", "10", "2" come back in that
	 * order, not numerically.
	 */
	public List<PhotoData> getPhotoData() {
        List<PhotoData> photoDataAll = new ArrayList<PhotoData>();
        Cursor c;
        try {
            String selectQuery = "SELECT  *  FROM " + TABLE_PHOTO
					+ " ORDER BY " + C_PHOTO_POSITION + " ASC";
            Log_E("getPhotoData selectQuery " + selectQuery);
            SQLiteDatabase db = this.getReadableDatabase();
            c = db.rawQuery(selectQuery, null);

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();

                Log_D("getPhotoData c.getCount() > 0 ");

				if (!c.isAfterLast()) {
					Log_D("getPhotoData if There are data ");
					do {
						PhotoData photoData = new PhotoData(c.getString(c
								.getColumnIndex(C_PHOTO_POSITION)), c
								.getString(c.getColumnIndex(C_PHOTO_TYPE)),
								c.getString(c.getColumnIndex(C_PHOTO_PATH)));

						photoDataAll.add(photoData);
					} while (c.moveToNext());
				} else {
					Log_D("getPhotoData else There are no data ");
				}
				c.close();

			}
            Log_D("getPhotoData photoDataAll size " + photoDataAll.size());
            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getPhotoData Exception " + e);
        }
        return photoDataAll;
    }

	//Function return before PhotoData
	 public List<PhotoData> getBeforePhotoData(Context mContext) {
		// Returns only rows whose photo_type is exactly "Before"; SQLite's default comparison is
		// case-sensitive, so "before" would not match. Each row is then kept only if
		// checkValidFile finds its file; mContext is used only to locate the photo folder.
		List<PhotoData> photoDataAll = new ArrayList<PhotoData>();
		Cursor c;
		try {
			String selectQuery = "SELECT  * FROM " + TABLE_PHOTO + " WHERE "
					+ C_PHOTO_TYPE + "=?";
			Log_E("getBeforePhotoData selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			c = db.rawQuery(selectQuery, new String[] { "Before" });

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();

				Log_D("getBeforePhotoData c.getCount() > 0 ");

				if (!c.isAfterLast()) {
					Log_D("getBeforePhotoData if There are data ");
					do {
						PhotoData photoData = new PhotoData(c.getString(c
								.getColumnIndex(C_PHOTO_POSITION)), c
								.getString(c.getColumnIndex(C_PHOTO_TYPE)),
								c.getString(c.getColumnIndex(C_PHOTO_PATH)));
						// A row whose file is missing is left out of the result but stays in the
						// table, unlike the download rows that checkFileIsExist removes.
						boolean bValid = checkValidFile(mContext, c.getString(c
								.getColumnIndex(C_PHOTO_PATH)));
						Log_D("getBeforePhotoData bValid "+bValid+" C_PHOTO_PATH "+ c.getString(c
								.getColumnIndex(C_PHOTO_PATH)));
						if(bValid){
							photoDataAll.add(photoData);
						}
					} while (c.moveToNext());
				} else {
					Log_D("getBeforePhotoData else There are no data ");
				}
				c.close();

			}
			Log_D("getBeforePhotoData photoDataAll size " + photoDataAll.size());
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getBeforePhotoData Exception " + e);
		}
		return photoDataAll;
	 }

	/**
	 * Returns true only when mPhotoPath is non-null, non-empty and names an existing file under
	 * Places.getPhotoFolder(mContext); a null or empty path returns false without touching the
	 * file system, and an exception also leaves false.
	 */
	public boolean checkValidFile(Context mContext, String mPhotoPath) {
		boolean bValid = false;
		try {
			if(mPhotoPath != null && mPhotoPath.length() > 0){
				File file = new File(Places.getPhotoFolder(mContext), mPhotoPath);
				if(file.exists()){
					bValid = true;
				}else{
					bValid = false;
				}
			}else{
				bValid = false;
			}
		} catch (Exception e) {
            Log_E("checkValidFile Exception " + e);
        }
		return bValid;
	}

    /**
     * Only writes a log line and changes nothing in the database.
     */
    public void dropPhotoDataTable_notused() {
		Log_D("dropPhotoDataTable");
	}

	//++++++++++PhotoData_methods end+++++++++++++++


	//++++++++++Track_methods start+++++++++++++++
	public long InsertUpdateTrack(TrackProgress trackProgress) {
		// Upsert keyed on track_date: values are built first, then an existing row for that date
		// is updated, otherwise a new row is inserted. Returns rows changed on update, the new row
		// id (or -1) on insert, and 0 on an exception.
		long insertRow = 0;
		Cursor c;
		try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(C_TRACK_DATE, trackProgress.getDate());
			values.put(C_TRACK_STEPS, trackProgress.getSteps());
			values.put(C_TRACK_STEPS_VALUE, trackProgress.getStepsValue());
			values.put(C_TRACK_WATER, trackProgress.getWater());
			values.put(C_TRACK_WATER_VALUE, trackProgress.getWaterValue());
			values.put(C_TRACK_CARBS, trackProgress.getCarbs());
			values.put(C_TRACK_CARBS_VALUE, trackProgress.getCarbsValue());
			values.put(C_TRACK_SUPPLEMENT, trackProgress.getSupplement());
			values.put(C_TRACK_SUPPLEMENT_VALUE, trackProgress.getSupplementValue());
			values.put(C_TRACK_WEIGHT, trackProgress.getWeight());
			values.put(C_TRACK_WAIST, trackProgress.getWaist());
			values.put(C_TRACK_HIPS, trackProgress.getHips());
			values.put(C_TRACK_CHEST, trackProgress.getChest());
			values.put(C_TRACK_ABDOMEN, trackProgress.getAbdomen());
			values.put(C_TRACK_NOTES, trackProgress.getNotes());
			values.put(C_TIME_STAMP, trackProgress.getTimeStamp());
			values.put(C_TRACK_THIGHS, trackProgress.getThighs());

			String selectQuery = "SELECT  * FROM " + TABLE_TRACK + " WHERE "
					+ C_TRACK_DATE + "=?";
			// Concatenating with "" turns a null date into the text "null", so the lookup never
			// receives a null argument.
			c = db.rawQuery(selectQuery, new String[]{"" + trackProgress.getDate()});
			Log_E("InsertUpdateTrack selectQuery " + selectQuery);
			Log_E("InsertUpdateTrack trackProgress getDate() " + trackProgress.getDate());

			if (c != null) {
				c.moveToFirst();
			}
			if (c.getCount() > 0) {
				// On update the model's track id is written too, so the matching row's track_id
				// becomes getTrackId(); on insert the id is omitted and the autoincrement assigns
				// one. A model read back through getTrackList carries the stored id, leaving it
				// unchanged.
				values.put(C_TRACK_ID, trackProgress.getTrackId());
				Log_D("InsertUpdateTrack updating "
						+ trackProgress.getTrackId());
				// updating row
				insertRow = db.update(TABLE_TRACK, values, C_TRACK_DATE
								+ "=?", new String[]{"" + trackProgress.getDate()});
			} else {
				Log_D("InsertUpdateTrack inserting " + trackProgress.getDate());
				// inserting row
				insertRow = db.insert(TABLE_TRACK, null, values);
			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("InsertUpdateTrack Exception " + e);
		}
		return insertRow;
	}

	/**
	 * Returns every track row oldest first by passing track_date through datetime(). Text that
	 * datetime() cannot parse yields NULL, and SQLite sorts NULLs before all other values in
	 * ascending order, so such rows come first.
	 */
	public List<TrackProgress> getTrackList() {
        List<TrackProgress> trackList = new ArrayList<TrackProgress>();

		// Select all Query
		String selectQuery = "SELECT  * FROM " + TABLE_TRACK
				+ " ORDER BY datetime(" + C_TRACK_DATE + ") ASC";
        Cursor c;
        Log_E("getTrackList selectQuery " + selectQuery);

        try {

            SQLiteDatabase db = this.getReadableDatabase();

			c = db.rawQuery(selectQuery, null);

			if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                Log_D("getTrackList c.getCount() > 0 " + c.getCount());
                if (!c.isAfterLast()) { 
                    Log_D("getTrackList c if There are data "); 
			do {
				TrackProgress tp = new TrackProgress(
						c.getInt(c.getColumnIndex(C_TRACK_ID)),
						c.getString(c.getColumnIndex(C_TRACK_DATE)),
						c.getString(c.getColumnIndex(C_TRACK_STEPS)),
						c.getString(c.getColumnIndex(C_TRACK_STEPS_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_WATER)),
						c.getString(c.getColumnIndex(C_TRACK_WATER_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_CARBS)),
						c.getString(c.getColumnIndex(C_TRACK_CARBS_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_SUPPLEMENT)),
						c.getString(c.getColumnIndex(C_TRACK_SUPPLEMENT_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_WEIGHT)),
						c.getString(c.getColumnIndex(C_TRACK_WAIST)),
						c.getString(c.getColumnIndex(C_TRACK_HIPS)),
						c.getString(c.getColumnIndex(C_TRACK_CHEST)),
						c.getString(c.getColumnIndex(C_TRACK_ABDOMEN)),
						c.getString(c.getColumnIndex(C_TRACK_NOTES)),
						c.getString(c.getColumnIndex(C_TIME_STAMP)),
						c.getString(c.getColumnIndex(C_TRACK_THIGHS)));

                Log_D("getTrackList field C_TRACK_ID "
                        + c.getInt(c.getColumnIndex(C_TRACK_ID))
						+ " C_TRACK_DATE "
                        + c.getString(c.getColumnIndex(C_TRACK_DATE)));
				// Adding track entry to list
				trackList.add(tp);
			} while (c.moveToNext());
			}else {
				Log_D("getTrackList cursor else There are no data "); 
			}
				c.close();
            }
			db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getTrackList Exception " + e);
        }

        // return track list
        return trackList;
    }

    /**
     * mDateQuery is appended as the entire WHERE condition with no bound arguments, so the caller
     * supplies a complete SQL expression over the track columns with its values already written
     * in. Matching rows are returned in the order SQLite produces, since no ORDER BY is added.
     */
    public List<TrackProgress> getTrackListByDate(String mDateQuery) {
        List<TrackProgress> trackList = new ArrayList<TrackProgress>();

		// Select all Query
		String selectQuery = "SELECT  * FROM " + TABLE_TRACK + " WHERE "
				+ mDateQuery;
        Cursor c;
        Log_E("getTrackListByDate selectQuery " + selectQuery);

        try {

            SQLiteDatabase db = this.getReadableDatabase();

            c = db.rawQuery(selectQuery, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                Log_D("getTrackListByDate c.getCount() > 0 " + c.getCount());
                if (!c.isAfterLast()) {
                    Log_D("getTrackListByDate c if There are data ");
                    do {
				TrackProgress tp = new TrackProgress(
						c.getInt(c.getColumnIndex(C_TRACK_ID)),
						c.getString(c.getColumnIndex(C_TRACK_DATE)),
						c.getString(c.getColumnIndex(C_TRACK_STEPS)),
						c.getString(c.getColumnIndex(C_TRACK_STEPS_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_WATER)),
						c.getString(c.getColumnIndex(C_TRACK_WATER_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_CARBS)),
						c.getString(c.getColumnIndex(C_TRACK_CARBS_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_SUPPLEMENT)),
						c.getString(c.getColumnIndex(C_TRACK_SUPPLEMENT_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_WEIGHT)),
						c.getString(c.getColumnIndex(C_TRACK_WAIST)),
						c.getString(c.getColumnIndex(C_TRACK_HIPS)),
						c.getString(c.getColumnIndex(C_TRACK_CHEST)),
						c.getString(c.getColumnIndex(C_TRACK_ABDOMEN)),
						c.getString(c.getColumnIndex(C_TRACK_NOTES)),
						c.getString(c.getColumnIndex(C_TIME_STAMP)),
						c.getString(c.getColumnIndex(C_TRACK_THIGHS)));

                    Log_D("getTrackListByDate field C_TRACK_ID "
                            + c.getInt(c.getColumnIndex(C_TRACK_ID))
							+ " C_TRACK_DATE "
                            + c.getString(c.getColumnIndex(C_TRACK_DATE)));
				// Adding track entry to list
				trackList.add(tp);

			} while (c.moveToNext());
            } else {
                Log_D("getTrackListByDate cursor else There are no data ");
            }
            c.close();
        }
            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getTrackListByDate Exception " + e);
        }

        // return track list
        return trackList;
    }

    /**
     * Uses the same caller-supplied WHERE condition as getTrackListByDate but keeps only the last
     * matching row in cursor order; with no match, or if the query throws, the result is the
     * default new TrackProgress().
     */
    public TrackProgress getTrackProgressByDate(String mDateQuery) {
        TrackProgress trackProgress = new TrackProgress();

		// Select all Query
		String selectQuery = "SELECT  * FROM " + TABLE_TRACK + " WHERE "
				+ mDateQuery;
        Cursor c;
        Log_E("getTrackProgressByDate selectQuery " + selectQuery);

        try {

            SQLiteDatabase db = this.getReadableDatabase();

            c = db.rawQuery(selectQuery, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                Log_D("getTrackProgressByDate c.getCount() > 0 " + c.getCount());
                if (!c.isAfterLast()) {
                    Log_D("getTrackProgressByDate c if There are data ");
                    do {
				trackProgress = new TrackProgress(
						c.getInt(c.getColumnIndex(C_TRACK_ID)),
						c.getString(c.getColumnIndex(C_TRACK_DATE)),
						c.getString(c.getColumnIndex(C_TRACK_STEPS)),
						c.getString(c.getColumnIndex(C_TRACK_STEPS_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_WATER)),
						c.getString(c.getColumnIndex(C_TRACK_WATER_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_CARBS)),
						c.getString(c.getColumnIndex(C_TRACK_CARBS_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_SUPPLEMENT)),
						c.getString(c.getColumnIndex(C_TRACK_SUPPLEMENT_VALUE)),
						c.getString(c.getColumnIndex(C_TRACK_WEIGHT)),
						c.getString(c.getColumnIndex(C_TRACK_WAIST)),
						c.getString(c.getColumnIndex(C_TRACK_HIPS)),
						c.getString(c.getColumnIndex(C_TRACK_CHEST)),
						c.getString(c.getColumnIndex(C_TRACK_ABDOMEN)),
						c.getString(c.getColumnIndex(C_TRACK_NOTES)),
						c.getString(c.getColumnIndex(C_TIME_STAMP)),
						c.getString(c.getColumnIndex(C_TRACK_THIGHS)));

                    Log_D("getTrackProgressByDate field C_TRACK_ID "
                            + c.getInt(c.getColumnIndex(C_TRACK_ID))
							+ " C_TRACK_DATE "
                            + c.getString(c.getColumnIndex(C_TRACK_DATE)));

			} while (c.moveToNext());
            } else {
                Log_D("getTrackProgressByDate cursor else There are no data ");
            }
            c.close();
        }
            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getTrackProgressByDate Exception " + e);
        }

        // return TrackProgress
        return trackProgress;
    }

	/**
	 * Returns the number of rows matching the caller's WHERE condition. The count is never 0: no
	 * match and a failing query both leave -1, so callers test for a positive value.
	 */
	public int getTrackProgressByDateCheck(String mDateQuery) {
		int count = -1;

		// Select all Query
		String selectQuery = "SELECT  * FROM " + TABLE_TRACK + " WHERE "
				+ mDateQuery;
		Cursor c;
		Log_E("getTrackProgressByDateCheck selectQuery " + selectQuery);

		try {

			SQLiteDatabase db = this.getReadableDatabase();

			c = db.rawQuery(selectQuery, null);

			if (c != null && c.getCount() > 0) {
				count = c.getCount();
			}
			c.close();
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getTrackProgressByDateCheck Exception " + e);
		}

		// return row count, -1 when nothing found
		return count;
	}

	/**
	 * Deletes the rows whose track_date equals mDate exactly, with the date bound as an argument.
	 * Returns the number of rows removed; 0 means none matched or the delete failed.
	 */
	public int deleteTrackProgressByDate(String mDate) {
		int intReturn = 0;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// delete row
			intReturn = db.delete(TABLE_TRACK, C_TRACK_DATE + "=?",
					new String[]{mDate});
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("deleteTrackProgressByDate Exception " + e);
		}
		Log_E("deleteTrackProgressByDate intReturn " + intReturn);
		return intReturn;
	}

	//++++++++++track_methods end+++++++++++++++

	 //++++++++++MediaPack_methods start+++++++++++++++
	 public long InsertUpdateMediaPack(MediaPack mediaPack) {
	 // Upsert keyed on mpack_id: an existing pack is overwritten in every column, otherwise a row
	 // is inserted. Returns rows changed on update, the new row id (or -1) on insert, and 0 on an
	 // exception.
	 long insertRow = 0;
        Cursor c;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_MEDIA_PACK + " WHERE "
					+ C_MP_ID + "=?";
            c = db.rawQuery(selectQuery, new String[]{mediaPack.getMPackId()});
            Log_E("InsertUpdateMediaPack selectQuery " + selectQuery);
            if (c != null) { 
				c.moveToFirst();
			}

            // ContentValues class is used to store a set of values that the
            // ContentResolver can process.
            ContentValues values = new ContentValues();

            values.put(C_MP_ID, mediaPack.getMPackId());
            values.put(C_MP_PAY_MODE, mediaPack.getPayMode());
            values.put(C_MP_DATE_CREATED, mediaPack.getDateCreated());
            values.put(C_MP_LAST_UPDATED, mediaPack.getLastUpdated());
            values.put(C_MP_IMG_URL, mediaPack.getMpImgUrl());

            values.put(C_MP_SKU, mediaPack.getMpSku());
            values.put(C_MP_CR_AMT, mediaPack.getCrAmt());

		  values.put(C_MP_TITLE, mediaPack.getMpTitle());
		  values.put(C_MP_DESC, mediaPack.getMpDesc());
		  values.put(C_MP_BOUGHT, mediaPack.getMpBought());
		  values.put(C_MP_BOUGHT_DATE, mediaPack.getMpBoughtDate());
		  values.put(C_MP_ITEM, mediaPack.getMpItem());
		  values.put(C_MP_SORT_NUM, mediaPack.getMediaPackSortNum());

		  if (c.getCount() > 0) {
			  Log_D("InsertUpdateMediaPack updating " + mediaPack.getMPackId());
			  // updating row
			  insertRow = db.update(TABLE_MEDIA_PACK, values, C_MP_ID
							+ "=?",
					  new String[]{mediaPack.getMPackId()});
		  } else {
			  Log_D("InsertUpdateMediaPack inserting " + mediaPack.getMPackId());
			  // inserting row
			  insertRow = db.insert(TABLE_MEDIA_PACK, null, values);
		  }

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("InsertUpdateMediaPack Exception " + e);
        }
		  return insertRow;
	}


    /**
     * Returns all packs sorted by the integer value of media_pack_sort_num and then by title, each
     * with a type string built from its mp_item ids. CAST of empty or non-numeric text gives 0, so
     * packs with sort numbers "2", "", "10" come back as "", "2", "10". Each id in mp_item costs
     * one extra getItemTypeById query.
     */
    public List<MediaPack> getMediaPackList() {
        List<MediaPack> mediaPackList = new ArrayList<MediaPack>();

        try {
		  String selectQuery = "SELECT  *  FROM " + TABLE_MEDIA_PACK + " ORDER BY CAST("+C_MP_SORT_NUM+" AS INTEGER) ASC" +
				  ", "+C_MP_TITLE+" ASC";

			Log_E("getMediaPackList selectQuery " + selectQuery);
		        SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
                Log_D("getMediaPackList c.getCount() > 0 ");
                if (!c.isAfterLast()) { 
                    Log_D("getMediaPackList if There are data "); 

			do {
				// mp_item is read as a comma-separated id list; split on "," keeps empty slots
				// between commas, such as "12,,15".
				String mItemIds = c.getString(c.getColumnIndex(C_MP_ITEM));

				String []mPackItems = mItemIds.split(",");

				String mItemIdTypeAll = "";
				for(int i = 0; i< mPackItems.length; i++){
					String mItemType = getItemTypeById(mPackItems[i]);
					// Builds a type list parallel to the pack's mp_item ids. For example, ids
					// "12,15,20" with extensions .mp3, .pdf and .mp4 give "a,p,v". An id with no
					// media_item row yields "" and keeps its slot, so "12,99,20" gives "a,,v" and
					// "99,12" gives ",a".
					if(i == 0){
						mItemIdTypeAll = mItemType;
					}else{
						mItemIdTypeAll = mItemIdTypeAll +","+mItemType;
					}
				}			

				// The computed type list is passed as the last constructor argument beside the raw
				// mp_item text, so both lists arrive with matching positions.
				MediaPack pack = new MediaPack(
						c.getInt(c.getColumnIndex(C_MPACK_ID)),
						c.getString(c.getColumnIndex(C_MP_ID)),
						c.getString(c.getColumnIndex(C_MP_PAY_MODE)),
						c.getString(c.getColumnIndex(C_MP_DATE_CREATED)),
						c.getString(c.getColumnIndex(C_MP_LAST_UPDATED)),
						c.getString(c.getColumnIndex(C_MP_IMG_URL)),
                        c.getString(c.getColumnIndex(C_MP_SKU)),
                        c.getString(c.getColumnIndex(C_MP_CR_AMT)),
                        c.getString(c.getColumnIndex(C_MP_TITLE)),
                        c.getString(c.getColumnIndex(C_MP_DESC)),
                        c.getString(c.getColumnIndex(C_MP_BOUGHT)),
                        c.getString(c.getColumnIndex(C_MP_BOUGHT_DATE)),
                        c.getString(c.getColumnIndex(C_MP_ITEM)),
                        c.getString(c.getColumnIndex(C_MP_SORT_NUM)),
                        mItemIdTypeAll);

					Log_D("getMediaPackList mItemIds "+mItemIds+" mItemIdTypeAll "+mItemIdTypeAll+" "+c.getString(c
							.getColumnIndex(C_MP_TITLE)) + " C_MP_SORT_NUM "
									+ c.getString(c.getColumnIndex(C_MP_SORT_NUM)));

				// Adding value to list
				mediaPackList.add(pack);
				} while (c.moveToNext());
                } else {
                    Log_D("getMediaPackList else There are no data ");

                }
                c.close();
            }
            Log_D("getMediaPackList mediaPackList size " + mediaPackList.size());
            db.close(); // Closing database connection

        } catch (Exception e) {
            Log_E("getMediaPackList Exception " + e);
        }

        // return media pack list
        return mediaPackList;
    }

	//get MediaPack count
	public int getMediaPackCount() {
        // Counts media_pack rows by fetching them all and reading the cursor count; 0 is returned
        // both for an empty table and when the query throws.
        int count = 0;
        try {
            // create count Query
		  String countQuery = "SELECT  * FROM " +TABLE_MEDIA_PACK;

            Log_E("getMediaPackCount countQuery " + countQuery);

            // get db object
            SQLiteDatabase db = this.getReadableDatabase();
            // execute query
            Cursor c = db.rawQuery(countQuery, null);

            count = c.getCount();

            c.close();

            Log_D("getMediaPackCount count " + count);

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getMediaPackCount Exception " + e);
        }
        // return count
        return count;
    }

    //++++++++++MediaPack_methods end+++++++++++++++


	  //++++++++++MdeiaItem_methods start+++++++++++++++
	 public long InsertUpdateMediaItem(MediaItem mediaItem) {
	 // Upsert keyed on item_id: every column of an existing item is overwritten from the model,
	 // otherwise a new row is inserted. Returns rows changed on update, the new row id (or -1) on
	 // insert, and 0 on an exception. The model's download path is not stored, as media_item has
	 // no column for it.
	 long insertRow = 0;
        Cursor c;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_MEDIA_ITEM + " WHERE "
					+ C_ITEM_ID + "=?";
            c = db.rawQuery(selectQuery, new String[]{mediaItem.getItemId()});
            Log_E("InsertUpdateMediaItem selectQuery " + selectQuery);
            if (c != null) { 
				c.moveToFirst(); 
			}

            // ContentValues class is used to store a set of values that the
            // ContentResolver can process.
            ContentValues values = new ContentValues();

            values.put(C_ITEM_LAST_UPLOADED, mediaItem.getLastUploaded());
            values.put(C_ITEM_BOUGHT, mediaItem.getBought());
            values.put(C_ITEM_BOUGHT_DATE, mediaItem.getBoughtDate());
            values.put(C_ITEM_MEDIASKU, mediaItem.getMediaSku());
            values.put(C_ITEM_DURATION, mediaItem.getDuration());
            values.put(C_ITEM_SORT_PRIORITY, mediaItem.getSortPriority());
            values.put(C_ITEM_MEDIA_KEY, mediaItem.getMediaKey());
            values.put(C_ITEM_DATE_CREATED, mediaItem.getDateCreated());
            values.put(C_ITEM_LAST_FILE_UPDATED, mediaItem.getLastFileUpdated());
            values.put(C_ITEM_LAST_UPDATED, mediaItem.getLastUpdated());

            values.put(C_ITEM_ID, mediaItem.getItemId());
            values.put(C_ITEM_MEDIA_CAT_ID, mediaItem.getMediaCatId());
            values.put(C_ITEM_TITLE, mediaItem.getItemTitle());
            values.put(C_ITEM_FILE_TYPE, mediaItem.getFileType());
            values.put(C_ITEM_CREDITS, mediaItem.getCredits());

		  values.put(C_ITEM_DESC, mediaItem.getItemDesc());
		  values.put(C_ITEM_IS_ACTIVE, mediaItem.getIsActive());
		  values.put(C_ITEM_FILE_EXT, mediaItem.getFileExt());
		  values.put(C_ITEM_MS_CREDITS, mediaItem.getMsCredits());
		  values.put(C_ITEM_MS_ENABLED, mediaItem.getMsEnabled());

		  values.put(C_ITEM_MS_LICENSED, mediaItem.getMsLicensed());
		  values.put(C_ITEM_MS_EXPIRY_DATE, mediaItem.getMsExpiryDate());
		  values.put(C_ITEM_MEDIAUUID, mediaItem.getMediaUUID());
		  values.put(C_ITEM_BIO_ID, mediaItem.getBioID());
		  values.put(C_ITEM_BIO_NAME, mediaItem.getBioName());

		  values.put(C_ITEM_ML_IMG_URL, mediaItem.getMlImgUrl());
		  values.put(C_ITEM_BOUGHT_DATE, mediaItem.getBoughtDate());
		  values.put(C_ITEM_MS_ACQUIRED_DATE, mediaItem.getMsAcquiredDate());
		  values.put(C_ITEM_MEDIA_TYPE, mediaItem.getMediaType());
		  values.put(C_ITEM_ML_ENABLED, mediaItem.getMlEnabled());

		  values.put(C_ITEM_MP_SORT_NUM, mediaItem.getMpItemSortNum());
		  values.put(C_ITEM_ML_PAYMENT_MODE, mediaItem.getMlPaymentMode());
		  values.put(C_ITEM_MS_PAYMENT_MODE, mediaItem.getMsPaymentMode());
		  values.put(C_ITEM_MS_TYPE, mediaItem.getMsType());
		  values.put(C_ITEM_MS_LICENSE_TYPE, mediaItem.getMsLicenseType());


		  if (c.getCount() > 0) {
			  Log_D("InsertUpdateMediaItem updating " + mediaItem.getItemTitle()+
					  "  "+mediaItem.getItemId());
			  // updating row
			  insertRow = db.update(TABLE_MEDIA_ITEM, values, C_ITEM_ID
							+ "=?",
					  new String[]{mediaItem.getItemId()});
		  } else {
			  Log_D("InsertUpdateMediaItem inserting " + mediaItem.getItemTitle()+
					  "  "+mediaItem.getItemId());
			  // inserting row
			  insertRow = db.insert(TABLE_MEDIA_ITEM, null, values);
		  }
            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("InsertUpdateMediaItem Exception " + e);
        }
		  return insertRow;
    }

	/**
	 * Looks up media_item by item_id and keeps the last matching row; with no match, or if the
	 * query throws, the result is the default new MediaItem(). The down path is set to an empty
	 * string because media_item stores none.
	 */
	public MediaItem getMediaItemById(String mItemId) {
		MediaItem mediaItem = new MediaItem();
		try {

			String selectQuery = "SELECT  * FROM " + TABLE_MEDIA_ITEM + " WHERE "
					+ C_ITEM_ID + "=?";

			Log_E("getMediaItemById selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(mItemId)});

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
	                Log_D("getMediaItemById c.getCount() > 0 ");
	                if (!c.isAfterLast()) { 
	                    Log_D("getMediaItemById if There are data "); 
			do {
				mediaItem = new MediaItem();
				mediaItem.setMediaItemId(c.getInt(c.getColumnIndex(C_MEDIA_ITEM_ID)));
				mediaItem.setLastUploaded(c.getString(c.getColumnIndex(C_ITEM_LAST_UPLOADED)));
				mediaItem.setBought(c.getString(c.getColumnIndex(C_ITEM_BOUGHT)));
				mediaItem.setMediaSku(c.getString(c.getColumnIndex(C_ITEM_MEDIASKU)));
				mediaItem.setDuration(c.getString(c.getColumnIndex(C_ITEM_DURATION)));
				mediaItem.setSortPriority(c.getString(c.getColumnIndex(C_ITEM_SORT_PRIORITY)));
				mediaItem.setMediaKey(c.getString(c.getColumnIndex(C_ITEM_MEDIA_KEY)));
				mediaItem.setDateCreated(c.getString(c.getColumnIndex(C_ITEM_DATE_CREATED)));
				mediaItem.setLastFileUpdated(c.getString(c.getColumnIndex(C_ITEM_LAST_FILE_UPDATED)));
				mediaItem.setLastUpdated(c.getString(c.getColumnIndex(C_ITEM_LAST_UPDATED)));

				mediaItem.setItemId(c.getString(c.getColumnIndex(C_ITEM_ID)));
				mediaItem.setMediaCatId(c.getString(c.getColumnIndex(C_ITEM_MEDIA_CAT_ID)));
				mediaItem.setItemTitle(c.getString(c.getColumnIndex(C_ITEM_TITLE)));
				mediaItem.setFileType(c.getString(c.getColumnIndex(C_ITEM_FILE_TYPE)));
				mediaItem.setCredits(c.getString(c.getColumnIndex(C_ITEM_CREDITS)));

				mediaItem.setItemDesc(c.getString(c.getColumnIndex(C_ITEM_DESC)));
				mediaItem.setIsActive(c.getString(c.getColumnIndex(C_ITEM_IS_ACTIVE)));
				mediaItem.setFileExt(c.getString(c.getColumnIndex(C_ITEM_FILE_EXT)));
				mediaItem.setMsCredits(c.getString(c.getColumnIndex(C_ITEM_MS_CREDITS)));
				mediaItem.setMsEnabled(c.getString(c.getColumnIndex(C_ITEM_MS_ENABLED)));
				mediaItem.setMsLicensed(c.getString(c.getColumnIndex(C_ITEM_MS_LICENSED)));

				mediaItem.setMsExpiryDate(c.getString(c.getColumnIndex(C_ITEM_MS_EXPIRY_DATE)));
				mediaItem.setMediaUUID(c.getString(c.getColumnIndex(C_ITEM_MEDIAUUID)));
				mediaItem.setBioID(c.getString(c.getColumnIndex(C_ITEM_BIO_ID)));
				mediaItem.setBioName(c.getString(c.getColumnIndex(C_ITEM_BIO_NAME)));
				mediaItem.setMlImgUrl(c.getString(c.getColumnIndex(C_ITEM_ML_IMG_URL)));

				mediaItem.setBoughtDate(c.getString(c.getColumnIndex(C_ITEM_BOUGHT_DATE)));
				mediaItem.setMsAcquiredDate(c.getString(c.getColumnIndex(C_ITEM_MS_ACQUIRED_DATE)));
				mediaItem.setMediaType(c.getString(c.getColumnIndex(C_ITEM_MEDIA_TYPE)));
				mediaItem.setMlEnabled(c.getString(c.getColumnIndex(C_ITEM_ML_ENABLED)));
				mediaItem.setMpItemSortNum(c.getString(c.getColumnIndex(C_ITEM_MP_SORT_NUM)));

				mediaItem.setMlPaymentMode(c.getString(c.getColumnIndex(C_ITEM_ML_PAYMENT_MODE)));
				mediaItem.setMsPaymentMode(c.getString(c.getColumnIndex(C_ITEM_MS_PAYMENT_MODE)));
				mediaItem.setMsType(c.getString(c.getColumnIndex(C_ITEM_MS_TYPE)));
				mediaItem.setMsLicenseType(c.getString(c.getColumnIndex(C_ITEM_MS_LICENSE_TYPE)));

				mediaItem.setDownPath("");

				Log_D("getMediaItemById item_title "+c.getString(c
						.getColumnIndex(C_ITEM_TITLE)));

				} while (c.moveToNext());
	                } else {
	                    Log_D("getMediaItemById else There are no data ");
	                }
	                c.close();
	            }
	            Log_D("getMediaItemById mediaItem " + mediaItem);

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getMediaItemById Exception " + e);
        }

        // return media item
        return mediaItem;
    }



	/**
	 * Returns the items whose file_ext equals mFileType exactly, so the argument must be an
	 * extension in the stored form, such as ".mp3". Results are ordered by the integer value of
	 * sort_priority.
	 */
	public List<MediaItem> getItemListByType(String mFileType) {
		List<MediaItem> itemListByType = new ArrayList<MediaItem>();
		try {

			String selectQuery = "SELECT  * FROM " + TABLE_MEDIA_ITEM + " WHERE "
					+ C_ITEM_FILE_EXT + "=?"+
					" ORDER BY CAST("+C_ITEM_SORT_PRIORITY+" AS INTEGER) ASC ";

			Log_E("getItemListByType selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(mFileType)});

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
                Log_D("getItemListByType c.getCount() > 0 ");
                if (!c.isAfterLast()) { 
                    Log_D("getItemListByType if There are data "); 
			do {
				MediaItem mediaItem = new MediaItem();
				mediaItem.setMediaItemId(c.getInt(c.getColumnIndex(C_MEDIA_ITEM_ID)));
				mediaItem.setLastUploaded(c.getString(c.getColumnIndex(C_ITEM_LAST_UPLOADED)));
				mediaItem.setBought(c.getString(c.getColumnIndex(C_ITEM_BOUGHT)));
				mediaItem.setMediaSku(c.getString(c.getColumnIndex(C_ITEM_MEDIASKU)));
				mediaItem.setDuration(c.getString(c.getColumnIndex(C_ITEM_DURATION)));
				mediaItem.setSortPriority(c.getString(c.getColumnIndex(C_ITEM_SORT_PRIORITY)));
				mediaItem.setMediaKey(c.getString(c.getColumnIndex(C_ITEM_MEDIA_KEY)));
				mediaItem.setDateCreated(c.getString(c.getColumnIndex(C_ITEM_DATE_CREATED)));
				mediaItem.setLastFileUpdated(c.getString(c.getColumnIndex(C_ITEM_LAST_FILE_UPDATED)));
				mediaItem.setLastUpdated(c.getString(c.getColumnIndex(C_ITEM_LAST_UPDATED)));

				mediaItem.setItemId(c.getString(c.getColumnIndex(C_ITEM_ID)));
				mediaItem.setMediaCatId(c.getString(c.getColumnIndex(C_ITEM_MEDIA_CAT_ID)));
				mediaItem.setItemTitle(c.getString(c.getColumnIndex(C_ITEM_TITLE)));
				mediaItem.setFileType(c.getString(c.getColumnIndex(C_ITEM_FILE_TYPE)));
				mediaItem.setCredits(c.getString(c.getColumnIndex(C_ITEM_CREDITS)));

				mediaItem.setItemDesc(c.getString(c.getColumnIndex(C_ITEM_DESC)));
				mediaItem.setIsActive(c.getString(c.getColumnIndex(C_ITEM_IS_ACTIVE)));
				mediaItem.setFileExt(c.getString(c.getColumnIndex(C_ITEM_FILE_EXT)));
				mediaItem.setMsCredits(c.getString(c.getColumnIndex(C_ITEM_MS_CREDITS)));
				mediaItem.setMsEnabled(c.getString(c.getColumnIndex(C_ITEM_MS_ENABLED)));
				mediaItem.setMsLicensed(c.getString(c.getColumnIndex(C_ITEM_MS_LICENSED)));

				mediaItem.setMsExpiryDate(c.getString(c.getColumnIndex(C_ITEM_MS_EXPIRY_DATE)));
				mediaItem.setMediaUUID(c.getString(c.getColumnIndex(C_ITEM_MEDIAUUID)));
				mediaItem.setBioID(c.getString(c.getColumnIndex(C_ITEM_BIO_ID)));
				mediaItem.setBioName(c.getString(c.getColumnIndex(C_ITEM_BIO_NAME)));
				mediaItem.setMlImgUrl(c.getString(c.getColumnIndex(C_ITEM_ML_IMG_URL)));

				mediaItem.setBoughtDate(c.getString(c.getColumnIndex(C_ITEM_BOUGHT_DATE)));
				mediaItem.setMsAcquiredDate(c.getString(c.getColumnIndex(C_ITEM_MS_ACQUIRED_DATE)));
				mediaItem.setMediaType(c.getString(c.getColumnIndex(C_ITEM_MEDIA_TYPE)));
				mediaItem.setMlEnabled(c.getString(c.getColumnIndex(C_ITEM_ML_ENABLED)));
				mediaItem.setMpItemSortNum(c.getString(c.getColumnIndex(C_ITEM_MP_SORT_NUM)));

				mediaItem.setMlPaymentMode(c.getString(c.getColumnIndex(C_ITEM_ML_PAYMENT_MODE)));
				mediaItem.setMsPaymentMode(c.getString(c.getColumnIndex(C_ITEM_MS_PAYMENT_MODE)));
				mediaItem.setMsType(c.getString(c.getColumnIndex(C_ITEM_MS_TYPE)));
				mediaItem.setMsLicenseType(c.getString(c.getColumnIndex(C_ITEM_MS_LICENSE_TYPE)));

				mediaItem.setDownPath("");

				Log_D("getItemListByType item_title "+c.getString(c
						.getColumnIndex(C_ITEM_TITLE)));

					itemListByType.add(mediaItem);

				} while (c.moveToNext());
	                } else {
	                    Log_D("getItemListByType else There are no data ");
	                }
	                c.close();
	            }
					Log_D("getItemListByType "+ itemListByType.size() +" "+itemListByType);

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getItemListByType Exception " + e);
        }

        // return item list
        return itemListByType;
    }

			/**
			 * Selects only the item_id column; without ORDER BY the ids come back in whatever
			 * order SQLite returns the rows.
			 */
			public List<String> getMediaItemIdList() {
        List<String> itemIdList = new ArrayList<String>();
		try {

			String selectQuery = "SELECT  " +C_ITEM_ID+" FROM " + TABLE_MEDIA_ITEM;

			Log_E("getMediaItemIdList selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, null);

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
	                Log_D("getMediaItemIdList c.getCount() > 0 ");
	                if (!c.isAfterLast()) { 
	                    Log_D("getMediaItemIdList if There are data "); 
			do {
					itemIdList.add(c.getString(c.getColumnIndex(C_ITEM_ID)));
				Log_D("getMediaItemIdList item_id "+c.getString(c
						.getColumnIndex(C_ITEM_ID)));

					} while (c.moveToNext());
	                } else {
	                    Log_D("getMediaItemIdList else There are no data ");
	                }
	                c.close();
	            }
					Log_D("getMediaItemIdList "+ itemIdList.size() +" "+itemIdList);

				db.close(); // Closing database connection
			} catch (Exception e) {
				Log_E("getMediaItemIdList Exception " + e);
			}

			// return item id list
			return itemIdList;
		}

	/**
	 * Returns true when at least one media_item row has the id. bState starts as true, so a
	 * failure before the count is read also yields true.
	 */
	public boolean checkMediaItemById(String mItemId) {
		boolean bState = true;
		Cursor cursor = null;
		try {

			String selectQuery = "SELECT  * FROM " + TABLE_MEDIA_ITEM + " WHERE "
					+ C_ITEM_ID + "=?";

			Log_E("checkMediaItemById selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mItemId)});

			if (cursor.getCount() > 0) {
				bState = true;
				Log_D("checkMediaItemById cursor.getCount() if " + bState);
			} else {
				bState = false;
				Log_D("checkMediaItemById cursor.getCount() else " + bState);
			}

			cursor.close();

			Log_D("checkMediaItemById bState " + bState);

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("checkMediaItemById Exception " + e);
		}

		return bState;
	}

	/**
	 * Maps the stored file_ext of an item to a one-letter type, ignoring case: ".mp3" or ".MP3"
	 * gives "a", ".pdf" gives "p", and any other extension, ".mp4" included, gives "v". No row
	 * leaves "", and with several rows the last one decides.
	 */
	public String getItemTypeById(String mItemId) {
		String mItemTypeReturn = "";
		try {

			String selectQuery = "SELECT  " + C_ITEM_FILE_EXT + " FROM " + TABLE_MEDIA_ITEM + " WHERE "
					+ C_ITEM_ID + "=?";

			Log_E("getItemTypeById selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(mItemId)});

			if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                Log_D("getItemTypeById c.getCount() > 0 ");
                if (!c.isAfterLast()) { 
                    Log_D("getItemTypeById if There are data "); 
			do {
						String mItemTypeVal = c.getString(c
								.getColumnIndex(C_ITEM_FILE_EXT));

						if(mItemTypeVal.equalsIgnoreCase(".mp3")){
							mItemTypeReturn = "a";
						}else if(mItemTypeVal.equalsIgnoreCase(".pdf")){
							mItemTypeReturn = "p";
						}else{
							mItemTypeReturn = "v";
						}
						Log_D("getItemTypeById mItemTypeVal "+mItemTypeVal);

				} while (c.moveToNext());
                } else {
                    Log_D("getItemTypeById else There are no data ");
                }
                c.close();
            }
			Log_D("getItemTypeById mItemTypeReturn "+mItemTypeReturn);

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getItemTypeById Exception " + e);
		}
		return mItemTypeReturn;
	}


    //get MediaItem count
    public int getMediaItemCount() {
        // Counts media_item rows by fetching them all; 0 covers both an empty table and a failed
        // query.
        int count = 0;

        try {

            // create count Query
            String countQuery = "SELECT  * FROM " + TABLE_MEDIA_ITEM;

            Log_E("getMediaItemCount countQuery " + countQuery);

            // get db object
            SQLiteDatabase db = this.getReadableDatabase();
            // execute query
            Cursor c = db.rawQuery(countQuery, null);

            count = c.getCount();

            c.close();

            Log_D("getMediaItemCount count " + count);

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getMediaItemCount Exception " + e);
        }

        // return count
        return count;
    }

	//Function to get MediaItem by comma separated ids
	public List<MediaItem> getMediaItemListByMediaPack(String mItemIds, boolean bMedia) {

		// Turns a comma-separated id list into the quoted, parenthesised form that getMPItemList
		// parses, then maps each returned row to a MediaItem. For example "12,15" becomes
		// ('12','15'), and an empty string becomes (''), which matches only an item whose id is
		// empty. bMedia picks audio and video files when true and PDF files when false.
		Log_D("getMediaItemListByMediaPack mItemIds "+mItemIds);
		List<MediaItem> itemListAll = new ArrayList<MediaItem>();
		try {
			
			String []mItems = mItemIds.split(",");
			
			String mItemIdsFinal = "";
			for(int i=0; i<mItems.length;i++)
			{
				// An empty accumulator marks the first element, so it gets no leading comma.
				if(mItemIdsFinal.equalsIgnoreCase("")){
					mItemIdsFinal = "'"+mItems[i]+"'";
				}else{
					mItemIdsFinal = mItemIdsFinal+",'"+mItems[i]+"'";
				}
			}			
			
			mItemIdsFinal = "("+mItemIdsFinal+")";
			Log_D("getMediaItemListByMediaPack mItemIdsFinal "+mItemIdsFinal);
			// getMPItemList has already moved to the first row; the moveToFirst below repositions
			// it the same way.
			Cursor c = getMPItemList(mItemIdsFinal, bMedia);
			
			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
                Log_D("getMediaItemListByMediaPack c.getCount() > 0 ");
                if (!c.isAfterLast()) { 
                    Log_D("getMediaItemListByMediaPack c if There are data "); 
			do {
					MediaItem mediaItem = new MediaItem();
					mediaItem.setMediaItemId(c.getInt(c.getColumnIndex(C_MEDIA_ITEM_ID)));
					mediaItem.setLastUploaded(c.getString(c.getColumnIndex(C_ITEM_LAST_UPLOADED)));
					mediaItem.setBought(c.getString(c.getColumnIndex(C_ITEM_BOUGHT)));
					mediaItem.setMediaSku(c.getString(c.getColumnIndex(C_ITEM_MEDIASKU)));
					mediaItem.setDuration(c.getString(c.getColumnIndex(C_ITEM_DURATION)));
					mediaItem.setSortPriority(c.getString(c.getColumnIndex(C_ITEM_SORT_PRIORITY)));
					mediaItem.setMediaKey(c.getString(c.getColumnIndex(C_ITEM_MEDIA_KEY)));
					mediaItem.setDateCreated(c.getString(c.getColumnIndex(C_ITEM_DATE_CREATED)));
					mediaItem.setLastFileUpdated(c.getString(c.getColumnIndex(C_ITEM_LAST_FILE_UPDATED)));
					mediaItem.setLastUpdated(c.getString(c.getColumnIndex(C_ITEM_LAST_UPDATED)));

					mediaItem.setItemId(c.getString(c.getColumnIndex(C_ITEM_ID)));
					mediaItem.setMediaCatId(c.getString(c.getColumnIndex(C_ITEM_MEDIA_CAT_ID)));
					mediaItem.setItemTitle(c.getString(c.getColumnIndex(C_ITEM_TITLE)));
					mediaItem.setFileType(c.getString(c.getColumnIndex(C_ITEM_FILE_TYPE)));
					mediaItem.setCredits(c.getString(c.getColumnIndex(C_ITEM_CREDITS)));

					mediaItem.setItemDesc(c.getString(c.getColumnIndex(C_ITEM_DESC)));
					mediaItem.setIsActive(c.getString(c.getColumnIndex(C_ITEM_IS_ACTIVE)));
					mediaItem.setFileExt(c.getString(c.getColumnIndex(C_ITEM_FILE_EXT)));
					mediaItem.setMsCredits(c.getString(c.getColumnIndex(C_ITEM_MS_CREDITS)));
					mediaItem.setMsEnabled(c.getString(c.getColumnIndex(C_ITEM_MS_ENABLED)));
					mediaItem.setMsLicensed(c.getString(c.getColumnIndex(C_ITEM_MS_LICENSED)));

					mediaItem.setMsExpiryDate(c.getString(c.getColumnIndex(C_ITEM_MS_EXPIRY_DATE)));
					mediaItem.setMediaUUID(c.getString(c.getColumnIndex(C_ITEM_MEDIAUUID)));
					mediaItem.setBioID(c.getString(c.getColumnIndex(C_ITEM_BIO_ID)));
					mediaItem.setBioName(c.getString(c.getColumnIndex(C_ITEM_BIO_NAME)));
					mediaItem.setMlImgUrl(c.getString(c.getColumnIndex(C_ITEM_ML_IMG_URL)));

					mediaItem.setBoughtDate(c.getString(c.getColumnIndex(C_ITEM_BOUGHT_DATE)));
					mediaItem.setMsAcquiredDate(c.getString(c.getColumnIndex(C_ITEM_MS_ACQUIRED_DATE)));
					mediaItem.setMediaType(c.getString(c.getColumnIndex(C_ITEM_MEDIA_TYPE)));
					mediaItem.setMlEnabled(c.getString(c.getColumnIndex(C_ITEM_ML_ENABLED)));
					mediaItem.setMpItemSortNum(c.getString(c.getColumnIndex(C_ITEM_MP_SORT_NUM)));

					mediaItem.setMlPaymentMode(c.getString(c.getColumnIndex(C_ITEM_ML_PAYMENT_MODE)));
					mediaItem.setMsPaymentMode(c.getString(c.getColumnIndex(C_ITEM_MS_PAYMENT_MODE)));
					mediaItem.setMsType(c.getString(c.getColumnIndex(C_ITEM_MS_TYPE)));
					mediaItem.setMsLicenseType(c.getString(c.getColumnIndex(C_ITEM_MS_LICENSE_TYPE)));

					mediaItem.setDownPath("");

					Log_D("getMediaItemListByMediaPack item_title "+c.getString(c
							.getColumnIndex(C_ITEM_TITLE)));

					// Adding media item to list
					itemListAll.add(mediaItem);
				} while (c.moveToNext());
	                } else {
	                    Log_D("getMediaItemListByMediaPack cursor else There are no data "); 
	                }
	                c.close();
	            }
			
		} catch (Exception e) {
			Log_E("getMediaItemListByMediaPack Exception " + e);
		}
		
		return itemListAll;
	}
	

	/**
	 * Parses mItemIdsFinal as "(" quoted ids ")": one leading "(" and one trailing ")" are
	 * stripped, the rest is split on commas, each part is trimmed and loses one pair of
	 * surrounding single quotes, and each id becomes a bound argument. For example "('12', '15')"
	 * gives arguments 12 and 15 and placeholders (?,?). Returns the positioned cursor, which the
	 * caller closes, or null when an exception occurs before the query.
	 */
	public Cursor getMPItemList(String mItemIdsFinal, boolean bMedia) {
		Cursor c = null;
		try {
			String inner = mItemIdsFinal.trim();
			if (inner.startsWith("(")) {
				inner = inner.substring(1);
			}
			if (inner.endsWith(")")) {
				inner = inner.substring(0, inner.length() - 1);
			}
			String[] parts = inner.split(",");
			String[] itemIdArgs = new String[parts.length];
			StringBuilder placeholders = new StringBuilder("(");
			for (int i = 0; i < parts.length; i++) {
				String part = parts[i].trim();
				// Only a part of two or more characters both starting and ending with a quote is
				// unquoted, so an unquoted id such as 12 passes through as is.
				if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'")) {
					part = part.substring(1, part.length() - 1);
				}
				itemIdArgs[i] = part;
				// One placeholder per part keeps the IN list and itemIdArgs the same length, which
				// rawQuery requires.
				placeholders.append(i > 0 ? ",?" : "?");
			}
			placeholders.append(")");

			String selectQuery = "";
			// Orders by the integer value of mp_sort_num, then of sort_priority: items with
			// (mp_sort_num, sort_priority) of (1,5), (1,3), (2,1) come back as (1,3), (1,5),
			// (2,1).
			if(bMedia){//Media file
				selectQuery = "SELECT * FROM "+TABLE_MEDIA_ITEM+" WHERE "+ C_ITEM_ID + " IN " + placeholders
						+ " AND (file_ext='.mp3' OR file_ext='.mp4') ORDER BY CAST("+C_ITEM_MP_SORT_NUM+
						" AS INTEGER) ASC, "
						+ " CAST("+C_ITEM_SORT_PRIORITY+" AS INTEGER) ASC";
			}else{
				selectQuery = "SELECT * FROM "+TABLE_MEDIA_ITEM+" WHERE "+ C_ITEM_ID + " IN " + placeholders
						+ " AND (file_ext='.pdf' ) ORDER BY CAST("+C_ITEM_MP_SORT_NUM+
						" AS INTEGER) ASC, "
						+ " CAST("+C_ITEM_SORT_PRIORITY+" AS INTEGER) ASC";
			}

			Log_E("getMPItemList selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			c = db.rawQuery(selectQuery, itemIdArgs);
			
			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
				Log_D("getMPItemList c.getCount() > 0 ");
			}
			db.close();
		} catch (Exception e) {
			Log_E("getMPItemList Exception "+e);
		}
		
		return c;
	}

	  //++++++++++ MdeiaItem_methods end+++++++++++++++

	  //-------- MY DOWNLOADS METHODS START -----------

	public long InsertUpdateDownloads(Downloads myDownloads) {
		// Upsert keyed on the pair item_id and download_category, so the same item can hold
		// separate rows in different categories. Returns rows changed on update, the new row id
		// (or -1) on insert, and 0 on an exception.
		long insertRow = 0;
		Cursor c;

		String selectQuery = "SELECT  * FROM " + TABLE_MY_DOWNLOADS + " WHERE "
				+ C_ITEM_ID + "=? AND " + C_DOWN_CATEGORY + "=?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			// String.valueOf turns a null id or category into the text "null" for this lookup.
			c = db.rawQuery(selectQuery, new String[]{String.valueOf(myDownloads.getItemId()),
					String.valueOf(myDownloads.getDownloadCategory())});
			Log_E("InsertUpdateDownloads selectQuery " + selectQuery);

			if (c != null) {
				c.moveToFirst();
			}

			// ContentValues class is used to store a set of values that the
			// ContentResolver can process.
			ContentValues values = new ContentValues();

			values.put(C_DOWN_TITLE, myDownloads.getDownloadTitle());
			values.put(C_ITEM_ID, myDownloads.getItemId());
			values.put(C_ITEM_MEDIA_KEY, myDownloads.getMediaKey());
			values.put(C_DOWN_CATEGORY, myDownloads.getDownloadCategory());
			values.put(C_DOWN_PATH, myDownloads.getDownloadPath());
			values.put(C_DATE_ADDED, myDownloads.getDateAdded());
			values.put(C_DOWN_STATUS, myDownloads.getDownloadStatus());

			if (c.getCount() > 0) {
				Log_D("InsertUpdateDownloads updating " + myDownloads.getDownloadTitle()
						+ "  " + myDownloads.getItemId()+ "  " + myDownloads.getDownloadStatus());
				// updating row
				insertRow = db.update(TABLE_MY_DOWNLOADS, values, C_ITEM_ID
								+ "=? AND " + C_DOWN_CATEGORY + "=?",
						new String[]{myDownloads.getItemId(), myDownloads.getDownloadCategory()});
			} else {
				Log_D("InsertUpdateDownloads inserting " + myDownloads.getDownloadTitle()
						+ "  " + myDownloads.getItemId() + "  " + myDownloads.getDownloadStatus());
				// inserting row
				insertRow = db.insert(TABLE_MY_DOWNLOADS, null, values);
			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("InsertUpdateDownloads Exception " + e);
		}
		return insertRow;
	}

	/**
	 * Update only: the row is found by its download_id and every other column is overwritten from
	 * the model; when no row has that id nothing is inserted and 0 is returned.
	 */
	public long UpdateDownloadsById(Downloads myDownloads) {
		long insertRow = 0;
		Cursor c;

		String selectQuery = "SELECT  * FROM " + TABLE_MY_DOWNLOADS + " WHERE "
				+ C_DOWN_ID + "=?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			c = db.rawQuery(selectQuery, new String[]{String.valueOf(myDownloads.getDownloadId())});
			Log_E("UpdateDownloadsById selectQuery " + selectQuery);

			if (c != null) {
				c.moveToFirst();
			}

			// ContentValues class is used to store a set of values that the
			// ContentResolver can process.
			ContentValues values = new ContentValues();

			values.put(C_DOWN_TITLE, myDownloads.getDownloadTitle());
			values.put(C_ITEM_ID, myDownloads.getItemId());
			values.put(C_ITEM_MEDIA_KEY, myDownloads.getMediaKey());
			values.put(C_DOWN_CATEGORY, myDownloads.getDownloadCategory());
			values.put(C_DOWN_PATH, myDownloads.getDownloadPath());
			values.put(C_DATE_ADDED, myDownloads.getDateAdded());
			values.put(C_DOWN_STATUS, myDownloads.getDownloadStatus());

			if (c.getCount() > 0) {
				Log_D("UpdateDownloadsById updating " + myDownloads.getDownloadTitle()
						+ "  " + myDownloads.getItemId()+ "  " + myDownloads.getDownloadStatus());
				// updating row
				insertRow = db.update(TABLE_MY_DOWNLOADS, values, C_DOWN_ID
								+ "=?",
						new String[]{myDownloads.getDownloadId()+""});
			} else {
				Log_D("UpdateDownloadsById not inserting ");
			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("UpdateDownloadsById Exception " + e);
		}
		return insertRow;
	}

	/**
	 * Despite the name, matches on item_id, not download_id, and keeps the last matching row
	 * across all categories; with no match the result is the default new Downloads().
	 */
	public Downloads getDownloadsById(String mItemId) {
		Downloads downloads = new Downloads();
		try {

			String selectQuery = "SELECT  * FROM " + TABLE_MY_DOWNLOADS + " WHERE "
					+ C_ITEM_ID + "=?";

			Log_E("getDownloadsById selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(mItemId)});

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
	                Log_D("getDownloadsById c.getCount() > 0 ");
	                if (!c.isAfterLast()) { 
	                    Log_D("getDownloadsById if There are data "); 
			do {
						downloads = new Downloads();
						downloads.setDownloadId(c.getInt(c.getColumnIndex(C_DOWN_ID)));
						downloads.setDownloadTitle(c.getString(c.getColumnIndex(C_DOWN_TITLE)));
						downloads.setItemId(c.getString(c.getColumnIndex(C_ITEM_ID)));
						downloads.setMediaKey(c.getString(c.getColumnIndex(C_ITEM_MEDIA_KEY)));
						downloads.setDownloadCategory(c.getString(c.getColumnIndex(C_DOWN_CATEGORY)));
						downloads.setDownloadPath(c.getString(c.getColumnIndex(C_DOWN_PATH)));
						downloads.setDateAdded(c.getString(c.getColumnIndex(C_DATE_ADDED)));
						downloads.setDownloadStatus(c.getString(c.getColumnIndex(C_DOWN_STATUS)));

						Log_D("getDownloadsById item_title "+c.getString(c
								.getColumnIndex(C_DOWN_TITLE))+" item id "+c.getString(c
								.getColumnIndex(C_ITEM_ID))+" status "+c.getString(c
								.getColumnIndex(C_DOWN_STATUS)));

					} while (c.moveToNext());
	                } else {
	                    Log_D("getDownloadsById else There are no data ");
	                }
	                c.close();
	            }
	            Log_D("getDownloadsById myDownloads "+downloads);

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getDownloadsById Exception " + e);
        }

        // return download entry
        return downloads;
    }

	/**
	 * Finds the my_downloads rows for a media key whose status is exactly 'true' and returns the
	 * last one together with their count. For example three such rows give a DownloadMedia holding
	 * the third row and 3; none give new Downloads() and 0.
	 */
	public DownloadMedia getDownloadsByMedia(String mMediaKey) {
		Downloads downloads = new Downloads();
		int fileCount = 0;
		try {

			String selectQuery = "SELECT  * FROM " + TABLE_MY_DOWNLOADS + " WHERE "
					+ C_ITEM_MEDIA_KEY + "=?"+" AND "+
					C_DOWN_STATUS+"='true'";

			Log_E("getDownloadsByMedia selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(mMediaKey)});

			if (c != null && c.getCount() > 0)
			{
				// The count is taken before the loop so it reflects all matching rows, while the
				// object below ends up as the last one.
				fileCount = c.getCount();
				c.moveToFirst();
	                Log_D("getDownloadsByMedia c.getCount() > 0 ");
	                if (!c.isAfterLast()) { 
	                    Log_D("getDownloadsByMedia if There are data "); 
			do {
				downloads = new Downloads();
				downloads.setDownloadId(c.getInt(c.getColumnIndex(C_DOWN_ID)));
				downloads.setDownloadTitle(c.getString(c.getColumnIndex(C_DOWN_TITLE)));
				downloads.setItemId(c.getString(c.getColumnIndex(C_ITEM_ID)));
				downloads.setMediaKey(c.getString(c.getColumnIndex(C_ITEM_MEDIA_KEY)));
				downloads.setDownloadCategory(c.getString(c.getColumnIndex(C_DOWN_CATEGORY)));
				downloads.setDownloadPath(c.getString(c.getColumnIndex(C_DOWN_PATH)));
				downloads.setDateAdded(c.getString(c.getColumnIndex(C_DATE_ADDED)));
				downloads.setDownloadStatus(c.getString(c.getColumnIndex(C_DOWN_STATUS)));

				Log_D("getDownloadsByMedia item_title "+c.getString(c
						.getColumnIndex(C_DOWN_TITLE))+" item id "+c.getString(c
						.getColumnIndex(C_ITEM_ID)));

				} while (c.moveToNext());
	                } else {
	                    Log_D("getDownloadsByMedia else There are no data ");
	                }
	                c.close();
	            }
			Log_D("getDownloadsByMedia myDownloads "+downloads);

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getDownloadsByMedia Exception " + e);
        }

        // return last download entry with the file count
        return new DownloadMedia(downloads, fileCount);
    }

	/**
	 * Returns the downloads of one category whose file still exists and whose status is "true" in
	 * any case, as a list of Downloads and a parallel list of their item ids at the same indexes.
	 * Reading has a side effect: for a missing file, checkFileIsExist may delete that item's rows
	 * from my_downloads.
	 */
	public DownloadIdList getDownloadIdList(Context mContext, String mDownCategory) {
		List<Downloads> downloadsList = new ArrayList<Downloads>();
		List<String> downloadsId = new ArrayList<String>();
		try {
			String selectQuery = "SELECT  * FROM " + TABLE_MY_DOWNLOADS + " WHERE "
					+ C_DOWN_CATEGORY + "=?";

			Log_E("getDownloadIdList selectQuery " + selectQuery);
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(mDownCategory)});

			if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                Log_D("getDownloadIdList c.getCount() > 0 ");
                if (!c.isAfterLast()) { 
                    Log_D("getDownloadIdList if There are data "); 
			do {
				Downloads downloads = new Downloads();
				downloads.setDownloadId(c.getInt(c
						.getColumnIndex(C_DOWN_ID)));
				downloads.setDownloadTitle(c.getString(c
						.getColumnIndex(C_DOWN_TITLE)));
				downloads.setItemId(c.getString(c
						.getColumnIndex(C_ITEM_ID)));
				downloads.setMediaKey(c.getString(c
						.getColumnIndex(C_ITEM_MEDIA_KEY)));
				downloads.setDownloadCategory(c.getString(c
						.getColumnIndex(C_DOWN_CATEGORY)));
				downloads.setDownloadPath(c.getString(c
						.getColumnIndex(C_DOWN_PATH)));
				downloads.setDateAdded(c.getString(c
						.getColumnIndex(C_DATE_ADDED)));
				downloads.setDownloadStatus(c.getString(c
						.getColumnIndex(C_DOWN_STATUS)));

                    Log_D("getDownloadIdList cat_title "+c.getString(c
                            .getColumnIndex(C_DOWN_TITLE)));

				// Checked before the status test, so a row whose file is gone can be removed even
				// when its status is not true.
				boolean bExist = checkFileIsExist(mContext,
						c.getString(c.getColumnIndex(C_DOWN_PATH)), c.getString(c
								.getColumnIndex(C_ITEM_ID)));

				if(bExist){
				// Comparison ignores case, so "True" and "true" both count here, unlike the exact
				// 'true' match in getDownloadsByMedia.
				if(c.getString(c
						.getColumnIndex(C_DOWN_STATUS)).equalsIgnoreCase("true")){
					downloadsList.add(downloads);
					downloadsId.add(c.getString(c
							.getColumnIndex(C_ITEM_ID)));
					Log_D("getDownloadIdList down status in table is true "+c.getString(c
							.getColumnIndex(C_DOWN_PATH)));

				}else{
					Log_D("getDownloadIdList down status in table is false "+c.getString(c
							.getColumnIndex(C_DOWN_PATH)));
				}
				}
				} while (c.moveToNext());
			} else {
                Log_D("getDownloadIdList else There are no data ");
            }
            c.close();
		}
		Log_D("getDownloadIdList "+ downloadsList.size() +" "+downloadsList);

        db.close();
		} catch (Exception e) {
			Log_E("getDownloadIdList Exception " + e);
		}

		DownloadIdList downloadIdList = new DownloadIdList(downloadsList, downloadsId);

		return downloadIdList;
	}

	/**
	 * Returns true when the file named by fileName exists in Places.getMediaFolder(mContext). When
	 * it does not, the my_downloads rows for mItemId are deleted unless
	 * HpApplication.isDownloadServiceRunning reports a running download, so a file still being
	 * written keeps its row. An exception leaves false.
	 */
	protected boolean checkFileIsExist(Context mContext, String fileName, String mItemId) {
		boolean bfileExists = false;

		try
		{
			File mediaFolder = Places.getMediaFolder(mContext);

				Log_D("CheckFileIsExist file name from places class "+mediaFolder.toString());


				// The path is built by string joining with "/", so fileName is expected to be
				// relative to the media folder.
				final String fileDestination = mediaFolder.toString() + "/" + fileName;

				File mediaFile = new File(fileDestination);

				if (mediaFile.exists()) {
					Log_E("CheckFileIsExist file exists " + fileDestination);
					bfileExists = true;
				} else {
					Log_E("CheckFileIsExist file not exists " + fileDestination);

					// drop the stale row unless a download may still be writing the file
					if(!HpApplication.isDownloadServiceRunning(mContext)) {
						// deleteField removes every my_downloads row with this item_id, whatever
						// its category.
						int deleteCount = deleteField(TABLE_MY_DOWNLOADS, C_ITEM_ID, mItemId);
						Log_E("CheckFileIsExist Deleted: " + deleteCount);
					}else{
						Log_E("CheckFileIsExist not Deleted::::::  downloading state true");
					}
				}

		} catch (Exception e) {
			Log_E("CheckFileIsExist Exception " + e);
		}

		return bfileExists;
	}

    /**
     * Returns downloads whose status is "true" in any case and whose category equals
     * DownloadConstants.DownCategory_MediaLib ignoring case, with their paths in a second list at
     * matching indexes. Unlike getDownloadIdList it neither checks the files nor deletes rows.
     */
    public DownloadItemList getDownloadItemList(Context mContext) {
        List<Downloads> myDownloadList = new ArrayList<>();

		ArrayList<String> myDownloadPathList = new ArrayList<>();

        try {
		  String selectQuery = "SELECT * FROM " + TABLE_MY_DOWNLOADS;

            Log_E("getDownloadItemList selectQuery " + selectQuery);

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);

			if (c != null && c.getCount() > 0)
			{
				c.moveToFirst();
	                Log_D("getDownloadItemList c.getCount() > 0 ");
	                if (!c.isAfterLast()) { 
	                    Log_D("getDownloadItemList if There are data "); 
			do {
					Log_D("getDownloadItemList cat_title "+c.getString(c
							.getColumnIndex(C_DOWN_TITLE))+" down item id "+c.getString(c
							.getColumnIndex(C_ITEM_ID)));

				if(c.getString(c
						.getColumnIndex(C_DOWN_STATUS)).equalsIgnoreCase("true")){
					Log_D("getDownloadItemList down status in table is true "
							+c.getString(c
							.getColumnIndex(C_DOWN_PATH)));

					String download_category = c.getString(c
							.getColumnIndex(C_DOWN_CATEGORY));

					if(download_category.equalsIgnoreCase(DownloadConstants.DownCategory_MediaLib)) {

						Downloads downloads = new Downloads(
								c.getInt(c.getColumnIndex(C_DOWN_ID)),
								c.getString(c.getColumnIndex(C_DOWN_TITLE)),
								c.getString(c.getColumnIndex(C_ITEM_ID)),
								c.getString(c.getColumnIndex(C_ITEM_MEDIA_KEY)),
								c.getString(c.getColumnIndex(C_DOWN_CATEGORY)),
								c.getString(c.getColumnIndex(C_DOWN_PATH)),
								c.getString(c.getColumnIndex(C_DATE_ADDED)),
								c.getString(c.getColumnIndex(C_DOWN_STATUS)));
						myDownloadList.add(downloads);
						myDownloadPathList.add(c.getString(c.getColumnIndex(C_DOWN_PATH)));
					}

				}else{
					Log_D("getDownloadItemList down status in table is false "
							+c.getString(c
							.getColumnIndex(C_DOWN_PATH)));
				}

				} while (c.moveToNext());
	                } else {
	                    Log_D("getDownloadItemList else There are no data ");
	                }
	                c.close();
	            }
			Log_D("getDownloadItemList size "+ myDownloadPathList.size() +" "+myDownloadList.size() +" "+ myDownloadPathList);

            db.close();
        } catch (Exception e) {
            Log_E("getDownloadItemList Exception " + e);
        }

		DownloadItemList downloadItemList = new DownloadItemList(myDownloadList, myDownloadPathList);

		return downloadItemList;
    }

	  //-------- MY DOWNLOADS METHODS END -----------

	  //-------- LANGUAGES METHODS START -----------

	public void InsertUpdateLanguages(Languages languages) {
		// Upsert keyed on lang_code: an existing language has its name replaced, otherwise a row
		// is added. Returns nothing; failures are only logged.
		Cursor cursor;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "SELECT  * FROM " + TABLE_LANGUAGES + " WHERE "
					+ C_LANG_CODE + "=?";

			cursor = db.rawQuery(selectQuery,new String[] { languages.getLangCode() });
			Log_E("InsertUpdateLanguages selectQuery " + selectQuery);

			ContentValues values = new ContentValues();
			values.put(C_LANG_CODE, languages.getLangCode());
			values.put(C_LANG_NAME, languages.getLangName());

			if (cursor != null) {
				cursor.moveToFirst();
			}
			if (cursor.getCount() > 0) {
				Log_D("InsertUpdateLanguages updating " + languages.getLangCode()
						+ "  " + languages.getLangName());
				// updating row
				db.update(TABLE_LANGUAGES, values, C_LANG_CODE + "=?",
						new String[]{languages.getLangCode()});
			} else {
				Log_D("InsertUpdateLanguages inserting " + languages.getLangCode()
						+ "  " + languages.getLangName());
				// inserting row
				db.insert(TABLE_LANGUAGES, null, values);
			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("InsertUpdateLanguages Exception " + e);
		}

	}

	/**
	 * Returns every language row in the order SQLite produces, as (code, name) pairs; an empty
	 * table or a failed query gives an empty list.
	 */
	public List<Languages> getLanguages() {
		List<Languages> arrLanguages = new ArrayList<Languages>();
		Cursor cursor;
		String selectQuery = "";
		try {
			selectQuery = "SELECT  *  FROM " + TABLE_LANGUAGES;
			SQLiteDatabase db = this.getReadableDatabase();

			cursor = db.rawQuery(selectQuery, null);
			Log_E("getLanguages selectQuery " + selectQuery);

			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
	                Log_D("getLanguages c.getCount() > 0 ");
	                if (!cursor.isAfterLast()) { 
	                    Log_D("getLanguages if There are data "); 
			do {
				Languages languages = new Languages(
						cursor.getString(cursor.getColumnIndex(C_LANG_CODE)),
						cursor.getString(cursor.getColumnIndex(C_LANG_NAME)));

					arrLanguages.add(languages);

				} while (cursor.moveToNext());
	                } else {
	                    Log_D("getLanguages else There are no data ");
	                }
	                cursor.close();
	            }
			Log_D("getLanguages arrLanguages size "+ arrLanguages.size());

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getLanguages Exception " + e);
		}
		return arrLanguages;
	}

	  //-------- LANGUAGES METHODS END -----------

	  //-------- FAQ METHODS START -----------
	public long InsertUpdateFaqs(Faqs faqs) {
		// Upsert keyed on faq_trans_id. Returns rows changed on update, the new row id (or -1) on
		// insert, and 0 on an exception.
		long insertRow = 0;
		Cursor c;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "SELECT  * FROM " + TABLE_FAQ + " WHERE "
					+ C_FAQ_TRANS_ID + "=?";

			c = db.rawQuery(selectQuery,new String[] { faqs.getFaqTransId() });
			Log_E("InsertUpdateFaqs selectQuery " + selectQuery);
			
			ContentValues values = new ContentValues();
			values.put(C_FAQ_ANS, faqs.getFaqAns());
			values.put(C_FAQ_LAST_UPD_DATE, faqs.getFaqLastUpdDate());
			values.put(C_FAQ_TRANS_ID, faqs.getFaqTransId());
			values.put(C_FAQ_QUEST, faqs.getFaqQuest());

			if (c != null) {
				c.moveToFirst();
			}
			if (c.getCount() > 0) {
				Log_D("InsertUpdateFaqs updating " + faqs.getFaqQuest()
						+ "  " + faqs.getFaqTransId());
				// updating row
				insertRow = db.update(TABLE_FAQ, values, C_FAQ_TRANS_ID + "=?",
						new String[]{faqs.getFaqTransId()});
			} else {
				Log_D("InsertUpdateFaqs inserting " + faqs.getFaqQuest()
						+ "  " + faqs.getFaqTransId());
				// inserting row
				insertRow = db.insert(TABLE_FAQ, null, values);
			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("InsertUpdateFaqs Exception " + e);
		}
		return insertRow;
	}

	/**
	 * Returns every FAQ row in table order; each Faqs is built with false as its last constructor
	 * argument, since the table stores no value for it.
	 */
	public List<Faqs> getFaqs() {
		List<Faqs> arrFaqs = new ArrayList<Faqs>();
		Cursor cursor;
		String selectQuery = "";
		try {
			selectQuery = "SELECT  *  FROM " + TABLE_FAQ;
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			Log_E("getFaqs selectQuery " + selectQuery);

			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
                Log_D("getFaqs c.getCount() > 0 ");
                if (!cursor.isAfterLast()) { 
                    Log_D("getFaqs if There are data "); 
			do {
				Faqs faqs = new Faqs(
						cursor.getString(cursor.getColumnIndex(C_FAQ_ANS)),
						cursor.getString(cursor.getColumnIndex(C_FAQ_LAST_UPD_DATE)),
						cursor.getString(cursor.getColumnIndex(C_FAQ_TRANS_ID)),
						cursor.getString(cursor.getColumnIndex(C_FAQ_QUEST)),
						false);

				arrFaqs.add(faqs);
				} while (cursor.moveToNext());
                } else {
                    Log_D("getFaqs else There are no data ");
                }
                cursor.close();
            }
			Log_D("getFaqs arrFaqs size "+ arrFaqs.size());

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getFaqs Exception " + e);
        }
        return arrFaqs;
    }

	/**
	 * Deletes all FAQ rows with a plain DELETE, leaving the table and its schema in place.
	 */
	public void DeleteAllFaqs() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String deleteQuery = "DELETE FROM " + TABLE_FAQ;
			db.execSQL(deleteQuery);
			Log_E("DeleteAllFaqs selectQuery " + deleteQuery);

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("DeleteAllFaqs Exception " + e);
		}
	}

	  //-------- FAQ METHODS END -----------

	  //-------- DailyFood METHODS START -----------

	public long InsertUpdateDailyFood(DailyFood dailyFood) {
		// Upsert keyed on daily_food_date: the day's carbs, fat and timestamp are replaced if a
		// row for that date exists, otherwise a row is inserted; the model's id is only logged,
		// never written. Returns rows changed, the new row id (or -1), or 0 on an exception.
		long insertRow = 0;
		Cursor c;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String selectQuery = "SELECT  * FROM " + TABLE_DAILY_FOOD + " WHERE "
					+ C_DAILY_FOOD_DATE + "=?";

			c = db.rawQuery(selectQuery,new String[] { dailyFood.getDailyFoodDate() });
			Log_E("InsertUpdateDailyFood selectQuery " + selectQuery);
			ContentValues values = new ContentValues();
			values.put(C_DAILY_FOOD_DATE, dailyFood.getDailyFoodDate());
			values.put(C_DAILY_FOOD_CARBS, dailyFood.getDailyFoodCarbs());
			values.put(C_DAILY_FOOD_FAT, dailyFood.getDailyFoodFat());
			values.put(C_TIME_STAMP, dailyFood.getTimeStamp());

			if (c != null) {
				c.moveToFirst();
			}
			if (c.getCount() > 0) {
				Log_D("InsertUpdateDailyFood updating " + dailyFood.getDailyFoodId()
						+ "  " + dailyFood.getDailyFoodDate());
				// updating row
				insertRow = db.update(TABLE_DAILY_FOOD, values, C_DAILY_FOOD_DATE + "=?",
						new String[]{dailyFood.getDailyFoodDate()});
			} else {
				Log_D("InsertUpdateDailyFood inserting " + dailyFood.getDailyFoodId()
						+ "  " + dailyFood.getDailyFoodDate());
				// inserting row
				insertRow = db.insert(TABLE_DAILY_FOOD, null, values);
			}
			db.close(); // Closing database connection
			Log_E("InsertUpdateDailyFood insertRow " + insertRow);

		} catch (Exception e) {
            Log_E("InsertUpdateDailyFood Exception " + e);
        }
        return insertRow;
    }

	/**
	 * Returns every daily_food row ordered oldest first through datetime() on the date; dates
	 * datetime() cannot parse become NULL and sort first. Ids are returned as strings by appending
	 * "" to the integer.
	 */
	public List<DailyFood> getDailyFoodList() {
		List<DailyFood> arrDailyFood = new ArrayList<DailyFood>();
		Cursor cursor;
		String selectQuery = "";
		try {
			selectQuery = "SELECT  *  FROM " + TABLE_DAILY_FOOD + " ORDER BY datetime(" + C_DAILY_FOOD_DATE +") ASC";
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			Log_E("getDailyFoodList selectQuery " + selectQuery);

			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
                Log_D("getDailyFoodList c.getCount() > 0 ");
                if (!cursor.isAfterLast()) { 
                    Log_D("getDailyFoodList if There are data "); 
			do {
				DailyFood dailyFood = new DailyFood(
						cursor.getInt(cursor.getColumnIndex(C_DAILY_FOOD_ID))+"",
						cursor.getString(cursor.getColumnIndex(C_DAILY_FOOD_DATE)),
						cursor.getString(cursor.getColumnIndex(C_DAILY_FOOD_CARBS)),
						cursor.getString(cursor.getColumnIndex(C_DAILY_FOOD_FAT)),
						cursor.getString(cursor.getColumnIndex(C_TIME_STAMP)));

					arrDailyFood.add(dailyFood);

				} while (cursor.moveToNext());
                } else {
                    Log_D("getDailyFoodList else There are no data ");
                }
                cursor.close();
            }
			Log_D("getDailyFoodList arrDailyFood size " + arrDailyFood.size());

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getDailyFoodList Exception " + e);
        }
        return arrDailyFood;
    }

	/**
	 * mDateQuery is appended as the whole WHERE condition with no bound arguments, so the caller
	 * passes a complete SQL expression over the daily_food columns with its values written in;
	 * rows come back in table order.
	 */
	public List<DailyFood> getDailyFoodListByDate(String mDateQuery) {
		List<DailyFood> arrDailyFood = new ArrayList<DailyFood>();
		Cursor cursor;
		String selectQuery = "";
		try {
			selectQuery = "SELECT  *  FROM " + TABLE_DAILY_FOOD + " WHERE " +
					mDateQuery;
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			Log_E("getDailyFoodListByDate selectQuery " + selectQuery);

			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
                Log_D("getDailyFoodListByDate c.getCount() > 0 ");
                if (!cursor.isAfterLast()) { 
                    Log_D("getDailyFoodListByDate if There are data "); 
			do {
				DailyFood dailyFood = new DailyFood(
						cursor.getInt(cursor.getColumnIndex(C_DAILY_FOOD_ID))+"",
						cursor.getString(cursor.getColumnIndex(C_DAILY_FOOD_DATE)),
						cursor.getString(cursor.getColumnIndex(C_DAILY_FOOD_CARBS)),
						cursor.getString(cursor.getColumnIndex(C_DAILY_FOOD_FAT)),
						cursor.getString(cursor.getColumnIndex(C_TIME_STAMP)));

					arrDailyFood.add(dailyFood);

				} while (cursor.moveToNext());
                } else {
                    Log_D("getDailyFoodListByDate else There are no data ");
                }
                cursor.close();
            }
			Log_D("getDailyFoodListByDate arrDailyFood size " + arrDailyFood.size());

            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getDailyFoodListByDate Exception " + e);
        }
		return arrDailyFood;
	}

    /**
     * Uses the caller's complete WHERE condition and keeps the last matching row; with no match,
     * or if the query throws, the result is the default new DailyFood().
     */
    public DailyFood getDailyFoodByDate(String mDateQuery) {
        DailyFood dailyFood = new DailyFood();

        // Select Query
        String selectQuery = "SELECT  * FROM " + TABLE_DAILY_FOOD + " WHERE "
				+ mDateQuery;
        Cursor c;
        Log_E("getDailyFoodByDate selectQuery " + selectQuery);

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            c = db.rawQuery(selectQuery, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                Log_D("getDailyFoodByDate c.getCount() > 0 " + c.getCount());
                if (!c.isAfterLast()) { 
                    Log_D("getDailyFoodByDate c if There are data "); 
			do {
						dailyFood = new DailyFood(
								c.getInt(c.getColumnIndex(C_DAILY_FOOD_ID))+"",
								c.getString(c.getColumnIndex(C_DAILY_FOOD_DATE)),
								c.getString(c.getColumnIndex(C_DAILY_FOOD_CARBS)),
								c.getString(c.getColumnIndex(C_DAILY_FOOD_FAT)),
								c.getString(c.getColumnIndex(C_TIME_STAMP)));

						Log_D("getDailyFoodByDate field C_DAILY_FOOD_ID "
								+ c.getInt(c.getColumnIndex(C_DAILY_FOOD_ID))
								+ " C_DAILY_FOOD_DATE "
								+ c.getString(c.getColumnIndex(C_DAILY_FOOD_DATE)));

					} while (c.moveToNext());
                } else {
                    Log_D("getDailyFoodByDate cursor else There are no data ");
                }
                c.close();
            }
            db.close(); // Closing database connection
        } catch (Exception e) {
            Log_E("getDailyFoodByDate Exception " + e);
        }

        // return DailyFood
        return dailyFood;
    }

	/**
	 * Returns the number of daily_food rows matching the caller's condition; no match and a
	 * failing query both leave -1, so 0 is never returned.
	 */
	public int getDailyFoodByDateCheck(String mDateQuery) {
		int count = -1;

		// Select all Query
		String selectQuery = "SELECT  * FROM " + TABLE_DAILY_FOOD + " WHERE "
				+ mDateQuery;
		Cursor c;
		Log_E("getDailyFoodByDateCheck selectQuery " + selectQuery);

		try {

			SQLiteDatabase db = this.getReadableDatabase();

			c = db.rawQuery(selectQuery, null);

			if (c != null && c.getCount() > 0) {
				count = c.getCount();
				c.close();
			}
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getDailyFoodByDateCheck Exception " + e);
		}

		// return row count, -1 when nothing found
		return count;
	}

	  //-------- DailyFood METHODS END -----------

	  //-------- FoodData METHODS START -----------

	public long InsertUpdateFoodData(FoodData foodData) {
		// Upsert keyed on the pair daily_food_date and food_data_entry: the entry for that day is
		// overwritten if present, otherwise inserted. Returns rows changed, the new row id (or
		// -1), or 0 on an exception.
		long insertRow = 0;
		Cursor c;
		String selectQuery = "SELECT * FROM " + TABLE_FOOD_DATA + " WHERE "
				+ C_DAILY_FOOD_DATE + " = ? AND " +
				C_FOOD_DATA_ENTRY + " = ?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			c = db.rawQuery(selectQuery, new String[]{String.valueOf(foodData.getDailyFoodDate()),
					String.valueOf(foodData.getFoodDataEntry())});
			Log_E("InsertUpdateFoodData selectQuery " + selectQuery);

			ContentValues values = new ContentValues();
			values.put(C_DAILY_FOOD_DATE, foodData.getDailyFoodDate());
			values.put(C_FOOD_DATA_ENTRY, foodData.getFoodDataEntry());
			values.put(C_FOOD_DATA_VALUE, foodData.getFoodDataValue());
			values.put(C_FOOD_DATA_TIME, foodData.getFoodDataTime());
			values.put(C_FOOD_DATA_CARBS, foodData.getFoodDataCarbs());
			values.put(C_FOOD_DATA_FAT, foodData.getFoodDataFat());

			if (c != null) {
				c.moveToFirst();
			}
			if (c.getCount() > 0) {
				Log_D("InsertUpdateFoodData updating " + foodData.getDailyFoodDate()
						+ "  " + foodData.getFoodDataEntry());
				// updating row
				insertRow = db.update(TABLE_FOOD_DATA, values, C_DAILY_FOOD_DATE + "=? AND " +
						C_FOOD_DATA_ENTRY + "=? ",
						new String[]{foodData.getDailyFoodDate(), foodData.getFoodDataEntry()});
			} else {
				Log_D("InsertUpdateFoodData inserting " + foodData.getDailyFoodDate()
						+ "  " + foodData.getFoodDataEntry());
				// inserting row
				insertRow = db.insert(TABLE_FOOD_DATA, null, values);
			}
			db.close(); // Closing database connection
			Log_E("InsertUpdateFoodData insertRow " + insertRow);

		} catch (Exception e) {
            Log_E("InsertUpdateFoodData Exception " + e);
        }
        return insertRow;
    }

	/**
	 * Returns a day's food entries as FoodData objects plus a parallel list of their entry values
	 * at the same indexes. date(?) normalises the argument to YYYY-MM-DD, dropping any time part,
	 * so stored dates must be in exactly that form to match; an argument date() cannot parse gives
	 * NULL and matches nothing.
	 */
	public FoodDataAllList getFoodDataList(String mCurrentDate) {
        List<FoodData> arrFoodData = new ArrayList<FoodData>();
        List<String> arrFoodDataEntry = new ArrayList<String>();
        Cursor cursor;
        String selectQuery = "";
        try {
			selectQuery = "SELECT  *  FROM " + TABLE_FOOD_DATA + " WHERE " +
					C_DAILY_FOOD_DATE + "=date(?)";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mCurrentDate)});

            Log_E("getFoodDataList selectQuery " + selectQuery);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Log_D("getFoodDataList c.getCount() > 0 ");
                if (!cursor.isAfterLast()) { 
                    Log_D("getFoodDataList if There are data "); 
                    do {
						FoodData foodData = new FoodData(
								cursor.getInt(cursor.getColumnIndex(C_FOOD_DATA_ID))+"",
								cursor.getString(cursor.getColumnIndex(C_DAILY_FOOD_DATE)),
								cursor.getString(cursor.getColumnIndex(C_FOOD_DATA_ENTRY)),
								cursor.getString(cursor.getColumnIndex(C_FOOD_DATA_VALUE)),
								cursor.getString(cursor.getColumnIndex(C_FOOD_DATA_TIME)),
								cursor.getString(cursor.getColumnIndex(C_FOOD_DATA_CARBS)),
								cursor.getString(cursor.getColumnIndex(C_FOOD_DATA_FAT)));

                        Log_D("getFoodDataList C_FOOD_DATA_VALUE "+cursor.getString(cursor.getColumnIndex(C_FOOD_DATA_VALUE))+
                                " C_FOOD_DATA_ENTRY "+cursor.getString(cursor.getColumnIndex(C_FOOD_DATA_ENTRY)));


                    arrFoodData.add(foodData);
					arrFoodDataEntry.add(cursor.getString(cursor.getColumnIndex(C_FOOD_DATA_ENTRY)));
                } while (cursor.moveToNext());
                } else {
                    Log_D("getFoodDataList else There are no data ");
                }
                cursor.close();
            }
            Log_D("getFoodDataList arrFoodData size " + arrFoodData.size()+" "+arrFoodDataEntry.size());

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getFoodDataList Exception " + e);
		}

		FoodDataAllList foodDataAllList = new FoodDataAllList(arrFoodData, arrFoodDataEntry);

		return foodDataAllList;
	}

	//-------- FoodData METHODS END -----------

	//-------- DailyMessage METHODS START -----------

	public long InsertUpdateDailyMessage(DailyMessage dailyMessage) {
		// Upsert keyed on daily_message_msg_id: an existing message is overwritten in every column
		// including status, otherwise a row is inserted. Returns rows changed, the new row id (or
		// -1), or 0 on an exception.
		long insertRow = 0;
		Cursor c;
		String selectQuery = "SELECT * FROM " + TABLE_DAILY_MESSAGE + " WHERE "
				+ C_DAILY_MESSAGE_MSG_ID + " = ?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			c = db.rawQuery(selectQuery, new String[]{String.valueOf(dailyMessage.getDailyMessageMsgId())});
			Log_E("InsertUpdateDailyMessage selectQuery " + selectQuery);

			ContentValues values = new ContentValues();
			values.put(C_DAILY_MESSAGE_TITLE, dailyMessage.getDailyMessageTitle());
			values.put(C_DAILY_MESSAGE_MSG_ID, dailyMessage.getDailyMessageMsgId());
			values.put(C_DAILY_MESSAGE_LAST_UPDATED, dailyMessage.getDailyMessageLastUpdated());
			values.put(C_DAILY_MESSAGE_DAY_NUM, dailyMessage.getDailyMessageDayNum());
			values.put(C_DAILY_MESSAGE, dailyMessage.getDailyMessage());
			values.put(C_DAILY_MESSAGE_STATUS, dailyMessage.getDailyMessageStatus());

			if (c != null) {
				c.moveToFirst();
			}
			if (c.getCount() > 0) {
				Log_D("InsertUpdateDailyMessage updating " + dailyMessage.getDailyMessageMsgId()
						+ "  " + dailyMessage.getDailyMessageTitle());
				// updating row
				insertRow = db.update(TABLE_DAILY_MESSAGE, values, C_DAILY_MESSAGE_MSG_ID + "=?",
						new String[]{dailyMessage.getDailyMessageMsgId()});
			} else {
				Log_D("InsertUpdateDailyMessage inserting " + dailyMessage.getDailyMessageMsgId()
						+ "  " + dailyMessage.getDailyMessageTitle());
				// inserting row
				insertRow = db.insert(TABLE_DAILY_MESSAGE, null, values);
			}
			db.close(); // Closing database connection
			Log_E("InsertUpdateDailyMessage insertRow " + insertRow);

		} catch (Exception e) {
			Log_E("InsertUpdateDailyMessage Exception " + e);
		}
		return insertRow;
	}

	/**
	 * Looks up a message by its msg id and keeps the last matching row; with no match, or on an
	 * exception, the result is the default new DailyMessage().
	 */
	public DailyMessage getDailyMessageByMsgId(String mMsgId) {
		DailyMessage dailyMessage = new DailyMessage();

		// Select Query
		String selectQuery = "SELECT * FROM " + TABLE_DAILY_MESSAGE + " WHERE "
				+ C_DAILY_MESSAGE_MSG_ID + " = ?";
		Cursor c;
		Log_E("getDailyMessageByMsgId selectQuery " + selectQuery);

		try {
			SQLiteDatabase db = this.getReadableDatabase();

			c = db.rawQuery(selectQuery, new String[]{String.valueOf(mMsgId)});

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				Log_D("getDailyMessageByMsgId c.getCount() > 0 ");
				if (!c.isAfterLast()) { 
					Log_D("getDailyMessageByMsgId if There are data "); 
					do {
						dailyMessage = new DailyMessage(
								c.getInt(c.getColumnIndex(C_DAILY_MESSAGE_ID))+"",
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_TITLE)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_MSG_ID)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_LAST_UPDATED)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_DAY_NUM)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_STATUS)));

					} while (c.moveToNext());
				} else {
					Log_D("getDailyMessageByMsgId else There are no data ");
				}
				c.close();
			}
			Log_D("getDailyMessageByMsgId dailyMessage " + dailyMessage);
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getDailyMessageByMsgId Exception " + e);
		}

		// return DailyMessage
		return dailyMessage;
	}

	/**
	 * Returns messages whose status equals the argument exactly, ordered by the integer value of
	 * the day number. The comparison is case-sensitive under SQLite's default collation, so
	 * because updateDailyMessage writes "True" and "False", passing "true" matches nothing.
	 */
	public List<DailyMessage> getDailyMessageList(String mDailyMessageStatus) {
		List<DailyMessage> arrDailyMessage = new ArrayList<DailyMessage>();
		Cursor cursor;
		String selectQuery = "";
		try {
			selectQuery = "SELECT  *  FROM " + TABLE_DAILY_MESSAGE +
					" WHERE " + C_DAILY_MESSAGE_STATUS + " = ?" +
					" ORDER BY CAST(" + C_DAILY_MESSAGE_DAY_NUM + " AS INTEGER) ASC";
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mDailyMessageStatus)});

			Log_E("getDailyMessageList selectQuery " + selectQuery);

			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				Log_D("getDailyMessageList c.getCount() > 0 ");
				if (!cursor.isAfterLast()) { 
					Log_D("getDailyMessageList if There are data "); 
					do {
						DailyMessage dailyMessage = new DailyMessage(
								cursor.getInt(cursor.getColumnIndex(C_DAILY_MESSAGE_ID))+"",
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_TITLE)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_MSG_ID)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_LAST_UPDATED)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_DAY_NUM)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_STATUS)));

						Log_D("getDailyMessageList daynum "+cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_DAY_NUM)));

						arrDailyMessage.add(dailyMessage);

					} while (cursor.moveToNext());
				} else {
					Log_D("getDailyMessageList else There are no data ");
				}
				cursor.close();
			}
			Log_D("getDailyMessageList arrDailyMessage size " + arrDailyMessage.size());

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getDailyMessageList Exception " + e);
		}
		return arrDailyMessage;
	}

	/**
	 * Returns every message row whatever its status, in the order SQLite produces, since no ORDER
	 * BY is given.
	 */
	public List<DailyMessage> getDailyMessageListAll() {
		List<DailyMessage> arrDailyMessage = new ArrayList<DailyMessage>();
		Cursor cursor;
		String selectQuery = "";
		try {
			selectQuery = "SELECT  *  FROM " + TABLE_DAILY_MESSAGE;
			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			Log_E("getDailyMessageListAll selectQuery " + selectQuery);

			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				Log_D("getDailyMessageListAll c.getCount() > 0 ");
				if (!cursor.isAfterLast()) {
					Log_D("getDailyMessageListAll if There are data ");
					do {
						DailyMessage dailyMessage = new DailyMessage(
								cursor.getInt(cursor.getColumnIndex(C_DAILY_MESSAGE_ID)) + "",
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_TITLE)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_MSG_ID)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_LAST_UPDATED)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_DAY_NUM)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE)),
								cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_STATUS)));

						Log_D("getDailyMessageListAll daynum " + cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_DAY_NUM)) + " title " + cursor.getString(cursor.getColumnIndex(C_DAILY_MESSAGE_TITLE)));

						arrDailyMessage.add(dailyMessage);

					} while (cursor.moveToNext());
				} else {
					Log_D("getDailyMessageListAll else There are no data ");
				}
				cursor.close();
			}
			Log_D("getDailyMessageListAll arrDailyMessage size " + arrDailyMessage.size());

			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getDailyMessageListAll Exception " + e);
		}
		return arrDailyMessage;
	}

	/**
	 * Marks messages for days 1 to dateDiff as "True" and the rest up to the stored message-day
	 * count as "False". For dateDiff 3 and a count of 5, days 1 to 3 become True and 4 and 5
	 * False; for dateDiff 0 every day up to the count becomes False. dayNumArr only feeds the log
	 * line.
	 */
	public void updateDailyMessage(long dateDiff) {
		try{

			Log_E("updateDailyMessage dateDiff "+dateDiff);

			List<String> dayNumArr = new ArrayList<String>();

			// days up to dateDiff are unlocked, the rest up to the message day count are locked
			for(long i = 1; i< (dateDiff+1); i++){

				dayNumArr.add(i+"");

				// Each day costs one updateDailyMessageStatus call, which opens and closes the
				// database itself; a day number with no message returns 0 and changes nothing.
				long insertRowTrue = updateDailyMessageStatus(i+"", "True");
				Log_E("updateDailyMessage i "+i+" insertRowTrue "+insertRowTrue);

			}

			Log_E("updateDailyMessage dayNumArr size "+dayNumArr.size()+" "+dayNumArr);

			// The day count comes from the user_data setting named by
			// DbConstants.COL_VALUE_MsgDays; getUserData returns an empty value when that setting
			// is absent.
			UserData msgDaysVal = getUserData(DbConstants.COL_VALUE_MsgDays);
			// An empty or non-numeric value throws NumberFormatException here, which the catch
			// below logs, so the "True" pass above has already run while the "False" pass is
			// skipped.
			long msgDays = Long.parseLong(msgDaysVal.getValue());

			// Starts right after the last unlocked day; when msgDays is below dateDiff+1 this loop
			// does not run at all.
			for(long i = dateDiff+1; i<= msgDays; i++){

				dayNumArr.add(i+"");

				long insertRowFalse = updateDailyMessageStatus(i+"", "False");
				Log_E("updateDailyMessage i "+i+" insertRowFalse "+insertRowFalse);

			}

		} catch (Exception e){
			Log_E("updateDailyMessage Exception "+e);
		}
	}

	/**
	 * Sets the status of the messages with the given day number and returns the number of rows
	 * changed, 0 when no message has that day or on an exception. The other columns are copied
	 * from the first matching row, so in practice only the status changes.
	 */
	public long updateDailyMessageStatus(String mDayNum, String mMessageStatus) {
		long insertRow = 0;
		Cursor c;
		String selectQuery = "SELECT * FROM " + TABLE_DAILY_MESSAGE + " WHERE "
				+ C_DAILY_MESSAGE_DAY_NUM + " = ?";
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			c = db.rawQuery(selectQuery, new String[]{String.valueOf(mDayNum)});
			Log_E("updateDailyMessageStatus selectQuery " + selectQuery);

			if (c != null) {
				c.moveToFirst();
			}
			if (c.getCount() > 0) {
				Log_D("updateDailyMessageStatus updating " + c.getString(c.getColumnIndex(C_DAILY_MESSAGE_DAY_NUM))
						+ "  " + c.getString(c.getColumnIndex(C_DAILY_MESSAGE_TITLE)));

				// updating row
				ContentValues values = new ContentValues();
				values.put(C_DAILY_MESSAGE_TITLE, c.getString(c.getColumnIndex(C_DAILY_MESSAGE_TITLE)));
				values.put(C_DAILY_MESSAGE_MSG_ID, c.getString(c.getColumnIndex(C_DAILY_MESSAGE_MSG_ID)));
				values.put(C_DAILY_MESSAGE_LAST_UPDATED, c.getString(c.getColumnIndex(C_DAILY_MESSAGE_LAST_UPDATED)));
				values.put(C_DAILY_MESSAGE_DAY_NUM, c.getString(c.getColumnIndex(C_DAILY_MESSAGE_DAY_NUM)));
				values.put(C_DAILY_MESSAGE, c.getString(c.getColumnIndex(C_DAILY_MESSAGE)));
				// Status is the only value taken from the arguments; everything else put above was
				// read from the row itself.
				values.put(C_DAILY_MESSAGE_STATUS, mMessageStatus);

				insertRow = db.update(TABLE_DAILY_MESSAGE, values, C_DAILY_MESSAGE_DAY_NUM + "=?",
						new String[]{mDayNum});
			}
			db.close(); // Closing database connection
			Log_E("updateDailyMessageStatus insertRow " + insertRow);

		} catch (Exception e) {
			Log_E("updateDailyMessageStatus Exception " + e);
		}
		return insertRow;
	}

	/**
	 * Looks up a message by exact day-number text such as "3" and keeps the last matching row;
	 * with no match, or on an exception, the result is the default new DailyMessage().
	 */
	public DailyMessage getDailyMessageByDayNum(String mDayNum) {
		DailyMessage dailyMessage = new DailyMessage();

		// Select Query
		String selectQuery = "SELECT * FROM " + TABLE_DAILY_MESSAGE + " WHERE "
				+ C_DAILY_MESSAGE_DAY_NUM + " = ?";
		Cursor c;
		Log_E("getDailyMessageByDayNum selectQuery " + selectQuery);

		try {
			SQLiteDatabase db = this.getReadableDatabase();

			c = db.rawQuery(selectQuery, new String[]{String.valueOf(mDayNum)});

			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				Log_D("getDailyMessageByDayNum c.getCount() > 0 ");
				if (!c.isAfterLast()) { 
					Log_D("getDailyMessageByDayNum if There are data "); 
					do {
						dailyMessage = new DailyMessage(
								c.getInt(c.getColumnIndex(C_DAILY_MESSAGE_ID))+"",
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_TITLE)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_MSG_ID)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_LAST_UPDATED)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_DAY_NUM)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE)),
								c.getString(c.getColumnIndex(C_DAILY_MESSAGE_STATUS)));

					} while (c.moveToNext());
				} else {
					Log_D("getDailyMessageByDayNum else There are no data ");
				}
				c.close();
			}
			Log_D("getDailyMessageByDayNum dailyMessage " + dailyMessage);
			db.close(); // Closing database connection
		} catch (Exception e) {
			Log_E("getDailyMessageByDayNum Exception " + e);
		}

		// return DailyMessage
		return dailyMessage;
	}

	//-------- DailyMessage METHODS END -----------

	public int deleteField(String table, String field, String value)
	{
		// Deletes the rows of a table where one column equals value, with table and field
		// concatenated into the SQL and value bound. Returns the number of rows removed, 0 when
		// none match or the delete throws; checkFileIsExist uses it to clear my_downloads rows.
		int delete = 0;
		try {
			// get db object
		  delete = this.getWritableDatabase()
				  .delete(table, field + "=?", new String[]{value});
	  } catch (Exception e) {
			Log_E("deleteField Exception " + e.getMessage());
	  }

		return delete;
  }

	  /**
	   * Debug logging for this class goes through HpApplication.HpLog_D with TAG, so any filtering
	   * or switching off of log output is decided there.
	   */
	  public void Log_D(String log_value) {
	    HpApplication.HpLog_D(TAG, log_value);
	}

	/**
	 * Error-level counterpart of Log_D, routed through HpApplication.HpLog_E with the same tag.
	 */
	public void Log_E(String log_value) {
	   HpApplication.HpLog_E(TAG, log_value);
	}
}
