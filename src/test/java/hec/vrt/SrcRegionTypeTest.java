/*
 * Checks that JAXB binds a SrcRegion element's text to getValue and its clip attribute to getClip.
 * When the attribute is absent, clip stays null.
 */
package hec.vrt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Unmarshaller;

import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class SrcRegionTypeTest {

    @Test
    void bindsTextAndOptionalClip() throws Exception {
        // A context for SrcRegionType alone is enough here because each unmarshal call names the
        // target class, so the root element needs no separate mapping.
        Unmarshaller unmarshaller = JAXBContext.newInstance(SrcRegionType.class).createUnmarshaller();

        SrcRegionType clipped = unmarshaller.unmarshal(new StreamSource(
                new StringReader("<SrcRegion clip=\"true\">POLYGON((0 0,1 0,1 1,0 0))</SrcRegion>")),
                SrcRegionType.class).getValue();
        SrcRegionType plain = unmarshaller.unmarshal(new StreamSource(
                new StringReader("<SrcRegion>POLYGON((0 0,1 1,0 0))</SrcRegion>")),
                SrcRegionType.class).getValue();

        assertEquals("POLYGON((0 0,1 0,1 1,0 0))", clipped.getValue());
        // The clip attribute is kept as the string "true" rather than converted to a boolean.
        assertEquals("true", clipped.getClip());
        assertEquals("POLYGON((0 0,1 1,0 0))", plain.getValue());
        assertNull(plain.getClip());
    }
}
