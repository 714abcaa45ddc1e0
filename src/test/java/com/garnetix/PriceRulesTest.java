package com.garnetix;

import com.garnetix.Utils.Const;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Const price rules, with the figures and the uses of their callers (ProductDetailFragment, the product adapters). */
public class PriceRulesTest {

    @Test
    public void pricesAreWholeRupeesThatTheCallersCanParse() {
        // sale price: buyPrice less discount per cent ("1000 − 900 stores 100")
        assertEquals("900", Const.discountPrice("1000", "10"));
        assertEquals("399", Const.discountPrice("499", "20"));
        assertEquals("180", Const.discountPrice("180", "0"));
        // prime price: the sale price less MSRP per cent; the benefit is sale − prime, parsed as ints
        String sale = Const.discountPrice("1000", "10"), prime = Const.primePrice(sale, "5");
        assertEquals("855", prime);
        assertEquals(45, Integer.parseInt(sale) - Integer.parseInt(prime));
        assertEquals("1338", Const.primePrice("1408", "5"));
        // taxes and the admin share are amounts of the sale price; admin_per is MSRP/3 as a float string
        assertEquals("54", Const.caldiscountprice("900", "6"));
        String adminPer = String.valueOf(Float.valueOf(Float.parseFloat("10") / 3));
        assertEquals("3.3333333", adminPer);
        assertEquals("30", Const.caldiscountprice("900", adminPer));
        assertEquals("13", Const.caldiscountprice("399", adminPer));
    }
}
