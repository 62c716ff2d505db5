/*
 * Keeps a per-user shopping cart of products in a local SQLite table, checkedItemT1, inside the
 * database file DStore. The constructor opens the database and creates the table. Every later
 * query filters on the user_id given to the constructor, so one instance only sees and changes
 * that user's rows; deleteAllData is the exception, clearing all rows and closing the handle.
 * addRemoveProduct flattens a product into a row by upsert, the two getCheckedItem methods rebuild
 * products from rows, and uncheckItem and placeOrder delete rows. addRemoveProduct and both
 * getCheckedItem methods do nothing when user_id is null or blank.
 */
package com.jallavel.com.Util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jallavel.com.Model.M_Product;

import java.util.ArrayList;

public class ConnectionDB {
    SQLiteDatabase db;
    openHelper helper;
    /**
     * Bound into every WHERE clause and written into each stored row. With an empty id, the
     * deletes in uncheckItem and placeOrder can only match rows whose user_id is empty, and
     * addRemoveProduct never writes such rows.
     */
    String user_id;
    @SuppressLint("WrongConstant")
    public ConnectionDB(Context context, String id) {
        user_id = id;
        try
        {
            // Creates the DStore file on first use and reopens it on later constructions.
            db=context.openOrCreateDatabase("DStore", SQLiteDatabase.CREATE_IF_NECESSARY,null);
            // IF NOT EXISTS makes repeated construction harmless, but an existing table keeps its
            // old columns when this statement changes. No unique key covers p_id and user_id;
            // addRemoveProduct keeps one row per pair by updating before it inserts.
            db.execSQL("CREATE TABLE IF NOT EXISTS checkedItemT1      (id   INTEGER PRIMARY KEY AUTOINCREMENT,main_cat_id Integer,cat_id Integer,subcat_id Integer,store_id Integer,p_id Integer,name String,image String,user_id String,ds_point String,stock String,gst String,mrp String,selling_price String,pos Integer,is_single String,is_color String,unit String,gram String,vender_type String,color_name String,poscolor Integer,qty Integer)");
            db=helper.getWritableDatabase();
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Stores the product in this user's cart, replacing its earlier row. It never deletes, so
     * removal goes through uncheckItem or placeOrder.
     */
    public void addRemoveProduct(M_Product item) {

        // A null, empty or whitespace-only id such as "  " trims to length 0, so nothing is
        // stored.
        if (user_id==null||user_id.trim().length()<=0){

        }else {
            ContentValues cv = new ContentValues();
            cv.put("main_cat_id", item.getMain_cat_id());
            cv.put("cat_id", item.getCat_id());
            cv.put("subcat_id", item.getSubcat_id());
            cv.put("store_id", item.getStore_id());
            cv.put("p_id", item.getId());
            cv.put("name", item.getName());
            cv.put("image", item.getImage());
            cv.put("ds_point", item.getDs_point());
            cv.put("stock", item.getStock());
            cv.put("gst", item.getGst());
            cv.put("qty", item.getQty());
            cv.put("mrp", item.getMrp());
            cv.put("selling_price", item.getSelling_price());
            cv.put("is_single", item.getIs_single());
            cv.put("is_color", item.getIs_color());
            cv.put("unit", item.getUnit());
            cv.put("gram", item.getGram());
            cv.put("vender_type", item.getVender_type());
            cv.put("color_name", item.getColor_name());
            // Position of the first selected price option, or 0 when none is selected; a row read
            // back from the cart has no list and keeps its own position.
            int index = item.getAlm().isEmpty() ? item.getPos() : 0;
            // Example: three options with only the second selected give index 1; when two are
            // selected, the loop stops at the first of them.
            for (int i = 0; i < item.getAlm().size(); i++) {
                if (item.getAlm().get(i).getSelected()) {
                    index = i;
                    break;
                }
            }
            cv.put("pos", index);
            // Same rule for colour: first selected entry, else 0, or the row's own position.
            int index_color = item.getAlmColor().isEmpty() ? item.getPos_color() : 0;
            for (int i = 0; i < item.getAlmColor().size(); i++) {
                if (item.getAlmColor().get(i).getSelected()) {
                    index_color = i;
                    break;
                }
            }
            cv.put("poscolor", index_color);
            cv.put("user_id", user_id);
            // Upsert keyed on p_id and user_id: this user's row for the product is overwritten, and
            // an insert happens only when no row matched; other users' rows are left alone.
            long sr = db.update("checkedItemT1", cv, "p_id=? and user_id=?", new String[]{String.valueOf(item.getId()), user_id});
            if (sr == 0) {
                db.insert("checkedItemT1", null, cv);
            }
        }
    }

    /**
     * Deletes this user's row for product id and returns how many rows were removed, 0 when the
     * product was not in the cart. The text id is compared with the INTEGER p_id column, whose
     * affinity turns "12" into 12 before matching.
     */
    public int uncheckItem(String id) {
        return db.delete("checkedItemT1","p_id=? and user_id=?", new String[]{id, user_id});
    }

    /**
     * Empties only this user's cart and returns the number of rows removed; other users' carts
     * stay.
     */
    public int placeOrder() {
        return db.delete("checkedItemT1","user_id=?", new String[]{user_id});
    }

    /**
     * Removes the rows of every user, not just user_id, and then closes the handle, so later calls
     * on this instance cannot use the database. Failures are swallowed.
     */
    public void deleteAllData()
    {try {
        db.execSQL("delete from checkedItemT1");

        db.close();
    }
    catch (Exception e)
    {

    }

    }

    /**
     * Rebuilds one cart row as a product, or returns null when the user id is blank or the product
     * is not in the cart. The loop keeps the last row read, and the upsert leaves at most one row
     * per product and user. The option lists are not stored, so only pos and poscolor carry the
     * chosen price and colour back.
     */
    public M_Product getCheckedItem(String id) {

        if (user_id!=null&&user_id.trim().length()>0){

            M_Product item=null;
            String selectQuery = "SELECT * FROM checkedItemT1 where p_id=?  and user_id=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{id, user_id});
            try {
                if (c.moveToFirst()) {
                    do {
                        item = new M_Product();
                        item.setId(c.getString(c.getColumnIndex("p_id")));
                        item.setQty(c.getInt(c.getColumnIndex("qty")));
                        item.setName(c.getString(c.getColumnIndex("name")));
                        item.setImage(c.getString(c.getColumnIndex("image")));
                        item.setDs_point(c.getString(c.getColumnIndex("ds_point")));
                        item.setStock(c.getString(c.getColumnIndex("stock")));
                        item.setGst(c.getString(c.getColumnIndex("gst")));
                        item.setSubcat_id(c.getString(c.getColumnIndex("subcat_id")));
                        item.setStore_id(c.getString(c.getColumnIndex("store_id")));
                        item.setCat_id(c.getString(c.getColumnIndex("cat_id")));
                        item.setMain_cat_id(c.getString(c.getColumnIndex("main_cat_id")));
                        item.setMrp(c.getString(c.getColumnIndex("mrp")));
                        item.setSelling_price(c.getString(c.getColumnIndex("selling_price")));
                        item.setPos(c.getInt(c.getColumnIndex("pos")));
                        item.setPos_color(c.getInt(c.getColumnIndex("poscolor")));
                        item.setIs_single(c.getString(c.getColumnIndex("is_single")));
                        item.setIs_color(c.getString(c.getColumnIndex("is_color")));
                        item.setUnit(c.getString(c.getColumnIndex("unit")));
                        item.setGram(c.getString(c.getColumnIndex("gram")));
                        item.setVender_type(c.getString(c.getColumnIndex("vender_type")));
                        item.setColor_name(c.getString(c.getColumnIndex("color_name")));

                    } while (c.moveToNext());
                    c.close();

                }
            } catch (Exception e) {
                // An error after item is created returns that item partly filled rather than null.
                System.out.println("Exception e" + e);
            } finally {
                c.close();
            }
            return item;
        }
        return null;
    }

    /**
     * Returns every row of this user's cart as products. The list is never null and is empty for a
     * blank user id or an empty cart. The query has no ORDER BY, so callers cannot rely on row
     * order.
     */
    public ArrayList<M_Product> getCheckedItem() {
        ArrayList<M_Product> tmpList = new ArrayList<>();
        if (user_id!=null&&user_id.trim().length()>0)
        {
            M_Product tmpItem;
            String selectQuery = "SELECT * FROM checkedItemT1 where user_id=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{user_id});
            try {
                // looping through all rows and adding to list
                if (c.moveToFirst()) {
                    do {
                        tmpItem = new M_Product();
                        tmpItem.setId(c.getString(c.getColumnIndex("p_id")));
                        tmpItem.setQty(c.getInt(c.getColumnIndex("qty")));
                        tmpItem.setName(c.getString(c.getColumnIndex("name")));
                        tmpItem.setImage(c.getString(c.getColumnIndex("image")));
                        tmpItem.setDs_point(c.getString(c.getColumnIndex("ds_point")));
                        tmpItem.setStock(c.getString(c.getColumnIndex("stock")));
                        tmpItem.setGst(c.getString(c.getColumnIndex("gst")));
                        tmpItem.setSubcat_id(c.getString(c.getColumnIndex("subcat_id")));
                        tmpItem.setStore_id(c.getString(c.getColumnIndex("store_id")));
                        tmpItem.setCat_id(c.getString(c.getColumnIndex("cat_id")));
                        tmpItem.setMain_cat_id(c.getString(c.getColumnIndex("main_cat_id")));
                        tmpItem.setMrp(c.getString(c.getColumnIndex("mrp")));
                        tmpItem.setSelling_price(c.getString(c.getColumnIndex("selling_price")));
                        tmpItem.setPos(c.getInt(c.getColumnIndex("pos")));
                        tmpItem.setPos_color(c.getInt(c.getColumnIndex("poscolor")));
                       tmpItem.setIs_single(c.getString(c.getColumnIndex("is_single")));
                        tmpItem.setIs_color(c.getString(c.getColumnIndex("is_color")));
                        tmpItem.setUnit(c.getString(c.getColumnIndex("unit")));
                        tmpItem.setGram(c.getString(c.getColumnIndex("gram")));
                        tmpItem.setVender_type(c.getString(c.getColumnIndex("vender_type")));
                        tmpItem.setColor_name(c.getString(c.getColumnIndex("color_name")));
                        tmpList.add(tmpItem);

                    } while (c.moveToNext());
                    c.close();

                }
            } catch (Exception e) {
                // On an error the list keeps the products added before it, so a partial cart can
                // come back.
                System.out.println("Exception "+ e);
            } finally {
                c.close();
            }
        }

        return tmpList;
    }
}
