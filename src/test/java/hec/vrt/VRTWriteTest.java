/*
 * Builds a one-band dataset by hand and marshals it with JAXB, using a RelativePathAdapter rooted
 * at /data/vrt. It checks the XML text for the GeoTransform, metadata, DstRect and source name,
 * then reads that XML back through VRTReader with the same base. The round trip must return equal
 * geotransform, metadata, rectangle and absolute source path.
 */
package hec.vrt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Marshaller;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.StringWriter;
import java.util.List;

import org.junit.jupiter.api.Test;

class VRTWriteTest {

    @Test
    void marshalledDatasetReadsBackWithRelativeSources() throws Exception {
        File base = new File("/data/vrt");
        ComplexSource source = new ComplexSource();
        // The source path is built absolute under the base so that marshalling has a prefix to
        // turn into the relative tiles/a.tif.
        source.mSourceFilePath = new File(base, "tiles/a.tif").getPath();
        source.mDstRect = new Rectangle2D.Double(0.5, 1, 2, 3);
        VRTRasterBand band = new VRTRasterBand();
        band.setMetaDataItem("UNITS", "m");
        band.mComplexSource.add(source);
        VRTDataSet dataset = new VRTDataSet();
        dataset.mGeoTransform = new double[]{1, 2, 0, 4, 0, -5};
        dataset.mRasterBands = List.of(band);

        Marshaller marshaller = JAXBContext.newInstance(VRTDataSet.class).createMarshaller();
        // This adapter instance, given the base path, is what the source path goes through when
        // marshalled, as the relative SourceFilename expected below depends on it.
        marshaller.setAdapter(new RelativePathAdapter(base.getPath()));
        StringWriter out = new StringWriter();
        marshaller.marshal(dataset, out);
        String xml = out.toString();

        // Values are written comma-separated with no spaces, and whole numbers appear in double
        // form, so 1 becomes 1.0.
        assertTrue(xml.contains("<GeoTransform>1.0,2.0,0.0,4.0,0.0,-5.0</GeoTransform>"), xml);
        assertTrue(xml.contains("<Metadata><MDI key=\"UNITS\">m</MDI></Metadata>"), xml);
        // DstRect attributes are also written as doubles, so 1, 2 and 3 appear as 1.0, 2.0 and
        // 3.0.
        assertTrue(xml.contains("<DstRect xOff=\"0.5\" yOff=\"1.0\" xSize=\"2.0\" ySize=\"3.0\"/>"), xml);
        assertTrue(xml.contains("<SourceFilename>tiles/a.tif</SourceFilename>"), xml);

        // Reading with the same base resolves tiles/a.tif back to /data/vrt/tiles/a.tif, which is
        // why the final path comparison holds.
        VRTDataSet read = new VRTReader().read(VRTReaderTest.stream(xml), base);
        VRTRasterBand readBand = read.getRasterBand(1);
        assertArrayEquals(dataset.mGeoTransform, read.mGeoTransform);
        assertEquals("m", readBand.getMetaDataItem("UNITS"));
        assertEquals(source.mDstRect, readBand.getSources().get(0).mDstRect);
        assertEquals(source.mSourceFilePath, readBand.getSources().get(0).getSourceFilePath());
    }
}
