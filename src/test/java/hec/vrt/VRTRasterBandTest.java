/*
 * Checks that setMetaDataItem keeps the last value given for a repeated key and stores nothing
 * when either the key or the value is null, leaving exactly one entry.
 */
package hec.vrt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class VRTRasterBandTest {

    @Test
    void setMetaDataItemStoresOverwritesAndIgnoresNulls() {
        VRTRasterBand band = new VRTRasterBand();
        band.setMetaDataItem("UNITS", "ft");
        band.setMetaDataItem("UNITS", "m");
        band.setMetaDataItem(null, "x");
        band.setMetaDataItem("SCALE", null);

        assertEquals("m", band.getMetaDataItem("UNITS"));
        assertNull(band.getMetaDataItem("SCALE"));
        assertEquals(1, band.mMetaData.size());
    }
}
