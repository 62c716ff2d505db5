/*
 * Exercises ConnectionDB on the Robolectric application, checking what the tests assert about it.
 * Each test builds products with the product helper and adds them with addRemoveProduct under a
 * user id. It then reads the rows back through getCheckedItem, uncheckItem and placeOrder. The
 * tests expect stored positions to be the index of the selected price option and colour, one row
 * per product id and user, and nothing stored or read without a user id.
 */
package com.jallavel.com.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallavel.com.AppRunner;
import com.jallavel.com.Model.M_Color;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.Model.M_multipleprice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The cart store's rules that the cart screens rest on, through ConnectionDB's own methods. */
@RunWith(AppRunner.class)
public class ConnectionDBTest {

    private static ConnectionDB db(String user) {
        // Each call makes a new ConnectionDB on the same application, so two instances with the
        // same user id are expected to see the same rows.
        return new ConnectionDB(RuntimeEnvironment.getApplication(), user);
    }

    /** A product with 3 price options and 2 colours; -1 selects none. */
    private static M_Product product(String id, int qty, int price, int colour) {
        M_Product p = new M_Product();
        p.setId(id);
        p.setName("Item " + id);
        p.setQty(qty);
        p.setMrp("100");
        p.setSelling_price("80");
        ArrayList<M_multipleprice> alm = new ArrayList<>();
        // Option i is selected only when i equals price, so 2 marks the third option, while -1 or
        // anything outside 0..2 marks none.
        for (int i = 0; i < 3; i++) {
            M_multipleprice m = new M_multipleprice();
            m.setSelected(i == price);
            alm.add(m);
        }
        p.setAlm(alm);
        ArrayList<M_Color> colours = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            M_Color c = new M_Color();
            c.setSelected(i == colour);
            colours.add(c);
        }
        p.setAlmColor(colours);
        // Only colour 1 gives "Red"; 0 and -1 both give "Blue".
        p.setColor_name(colour == 1 ? "Red" : "Blue");
        return p;
    }

    @Test
    public void addedProductReadsBackWithChosenPriceAndColourPositions() {
        ConnectionDB cart = db("u1");
        // Product 7 selects price option 2 and colour 1, and product 8 selects neither, so one
        // test covers both the index read-back and the fallback.
        cart.addRemoveProduct(product("7", 2, 2, 1));
        cart.addRemoveProduct(product("8", 1, -1, -1));

        M_Product p = cart.getCheckedItem("7");
        assertEquals("7", p.getId());
        assertEquals("Item 7", p.getName());
        assertEquals(2, p.getQty());
        assertEquals("100", p.getMrp());
        assertEquals("80", p.getSelling_price());
        assertEquals("Red", p.getColor_name());
        // The position read back is the index of the selected entry in each list: the third price
        // option gives 2 and the second colour gives 1.
        assertEquals(2, p.getPos());
        assertEquals(1, p.getPos_color());
        // Nothing selected: both positions fall back to 0.
        assertEquals(0, cart.getCheckedItem("8").getPos());
        assertEquals(0, cart.getCheckedItem("8").getPos_color());
        assertEquals(2, cart.getCheckedItem().size());
        // An id never added gives null, not an empty product.
        assertNull(cart.getCheckedItem("9"));
    }

    @Test
    public void addingTheSameProductAgainChangesItsRow() {
        ConnectionDB cart = db("u1");
        cart.addRemoveProduct(product("7", 1, 0, 0));
        // Re-adding id 7 is expected to replace its row with the later qty 5 and positions 1 and
        // 1, not to add a second row.
        cart.addRemoveProduct(product("7", 5, 1, 1));

        assertEquals(1, cart.getCheckedItem().size());
        M_Product p = cart.getCheckedItem("7");
        assertEquals(5, p.getQty());
        assertEquals(1, p.getPos());
        assertEquals(1, p.getPos_color());
    }

    @Test
    public void uncheckItemRemovesOnlyThatProductOfThisUser() {
        ConnectionDB u1 = db("u1");
        ConnectionDB u2 = db("u2");
        u1.addRemoveProduct(product("7", 1, 0, 0));
        u1.addRemoveProduct(product("8", 1, 0, 0));
        u2.addRemoveProduct(product("9", 1, 0, 0));

        // The return value counts removed rows: 0 for a product only another user holds, 1 the
        // first time for its own product, and 0 once it is gone.
        assertEquals(0, u1.uncheckItem("9"));
        assertEquals(1, u1.uncheckItem("7"));
        assertEquals(0, u1.uncheckItem("7"));
        assertNull(u1.getCheckedItem("7"));
        assertEquals(1, u1.getCheckedItem().size());
        // u2's row survives u1's removals.
        assertEquals(1, u2.getCheckedItem().size());
    }

    @Test
    public void placeOrderClearsOnlyThisUsersCart() {
        ConnectionDB u1 = db("u1");
        ConnectionDB u2 = db("u2");
        u1.addRemoveProduct(product("7", 1, 0, 0));
        u1.addRemoveProduct(product("8", 1, 0, 0));
        u2.addRemoveProduct(product("9", 1, 0, 0));

        // Expected to return the count of u1's rows cleared, here 2.
        assertEquals(2, u1.placeOrder());
        assertTrue(u1.getCheckedItem().isEmpty());
        assertEquals("9", u2.getCheckedItem().get(0).getId());
    }

    @Test
    public void withoutUserIdNothingIsStoredOrRead() {
        db("u1").addRemoveProduct(product("7", 1, 0, 0));
        // A null and a blank user id must both behave as no user. Adding "8" stores nothing, and
        // u1's "7" stays invisible.
        for (String user : new String[]{null, " "}) {
            ConnectionDB cart = db(user);
            cart.addRemoveProduct(product("8", 1, 0, 0));
            assertNull(cart.getCheckedItem("7"));
            assertTrue(cart.getCheckedItem().isEmpty());
        }
        // Checks that the "8" added without a user did not land under u1 either.
        assertNull(db("u1").getCheckedItem("8"));
    }
}
