/*
 * Runs VRTReader on XML written to a temporary folder or held in memory and checks how dataset,
 * band and source fields are filled. It also checks how source names resolve against the VRT's
 * folder or a given base, and that bad input surfaces as IOException. The stream helper, which
 * turns a string into UTF-8 bytes, is reused by VRTWriteTest.
 */
package hec.vrt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import jakarta.xml.bind.JAXBException;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VRTReaderTest {

    /**
     * JUnit injects a fresh temporary directory for each test and removes it afterwards.
     */
    @TempDir
    Path mDir;

    static InputStream stream(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void readsFileAndResolvesSourcesAgainstItsFolder() throws IOException {
        // The VRT sits one level down in a folder named vrt, so ../tiles/a.tif should resolve to
        // mDir/tiles/a.tif, which shows that relative names are taken from the file's own folder.
        Path vrt = mDir.resolve("vrt").resolve("a.vrt");
        Files.createDirectories(vrt.getParent());
        // The GeoTransform has spaces, an empty third entry and only four entries, and UNITS is
        // given twice, first as ft and then as m.
        Files.writeString(vrt, "<VRTDataset rasterXSize=\"20\" rasterYSize=\"10\">"
                + "<SRS>EPSG:4326</SRS><GeoTransform>1, 2,,4</GeoTransform>"
                + "<VRTRasterBand dataType=\"Float32\" band=\"1\"><NoDataValue>-1.5</NoDataValue>"
                + "<Metadata><MDI key=\"UNITS\">ft</MDI><MDI key=\"UNITS\">m</MDI></Metadata>"
                + "<Histograms><HistItem><HistMin>0.5</HistMin><HistCounts>3|4</HistCounts></HistItem></Histograms>"
                + "<ComplexSource><SourceFilename>../tiles/a.tif</SourceFilename><SourceBand>2</SourceBand>"
                + "<SrcRect xOff=\"0.5\" yOff=\"1\" xSize=\"2.25\" ySize=\"3\"/><NODATA>0</NODATA></ComplexSource>"
                + "<ComplexSource><SourceFilename>b.tif</SourceFilename></ComplexSource>"
                + "</VRTRasterBand><VRTRasterBand dataType=\"Byte\" band=\"2\"/></VRTDataset>");

        VRTDataSet dataset = new VRTReader().read(vrt.toFile());

        assertEquals(new Dimension(20, 10), dataset.getRasterDimension());
        assertEquals("EPSG:4326", dataset.getCrsWKT());
        // The blank entry and the two missing trailing entries all read as 0, so "1, 2,,4" becomes
        // 1, 2, 0, 4, 0, 0.
        assertArrayEquals(new double[]{1, 2, 0, 4, 0, 0}, dataset.mGeoTransform);
        assertEquals(2, dataset.getNumberOfBands());
        assertEquals("Byte", dataset.getRasterBand(2).mDataType);
        // Band numbers are 1-based, so 0 and one past the band count both throw
        // IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> dataset.getRasterBand(0));
        assertThrows(IndexOutOfBoundsException.class, () -> dataset.getRasterBand(3));

        VRTRasterBand band = dataset.getRasterBand(1);
        assertEquals("Float32", band.mDataType);
        assertEquals(-1.5, band.getNoDataValue());
        // The later MDI value m replaces the earlier ft for the same key.
        assertEquals("m", band.getMetaDataItem("UNITS"));
        assertEquals(0.5, band.mHistograms.get(0).mMin);
        // HistCounts is kept as the raw text "3|4" rather than split into numbers.
        assertEquals("3|4", band.mHistograms.get(0).mHistCount);

        ComplexSource first = band.getSources().get(0);
        assertEquals(mDir.resolve("tiles/a.tif").toString(), first.getSourceFilePath());
        assertEquals(2, first.mSourceBand);
        assertEquals(0, first.mNOData);
        // The fractional attributes 0.5 and 2.25 are preserved because the rectangle is a
        // Rectangle2D.Double.
        assertEquals(new Rectangle2D.Double(0.5, 1, 2.25, 3), first.mSrcRect);
        assertInstanceOf(Rectangle2D.Double.class, first.mSrcRect);

        ComplexSource second = band.getSources().get(1);
        assertEquals(vrt.getParent().resolve("b.tif").toString(), second.getSourceFilePath());
        // With no SourceBand or NODATA elements, the second source falls back to band 1 and a
        // no-data value of -9999.
        assertEquals(1, second.mSourceBand);
        assertEquals(-9999, second.mNOData);
    }

    @Test
    void readsStreamAgainstGivenBaseOrAsWritten() throws IOException {
        // Seven GeoTransform values are given and only the first six are expected back; the second
        // source name is absolute.
        String xml = "<VRTDataset><GeoTransform>1,2,3,4,5,6,7</GeoTransform><VRTRasterBand><ComplexSource>"
                + "<SourceFilename>x/../y.tif</SourceFilename></ComplexSource><ComplexSource>"
                + "<SourceFilename>/data/z.tif</SourceFilename></ComplexSource></VRTRasterBand></VRTDataset>";
        File base = mDir.toFile();

        VRTDataSet resolved = new VRTReader().read(stream(xml), base);
        VRTDataSet asWritten = new VRTReader().read(stream(xml), null);

        assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6}, resolved.mGeoTransform);
        // Given a base, x/../y.tif resolves to base/y.tif, and comparing through File.getPath
        // keeps separators native to the platform.
        assertEquals(new File(base, "y.tif").getPath(),
                resolved.getRasterBand(1).getSources().get(0).getSourceFilePath());
        // An absolute source name is not joined to the base.
        assertEquals(new File("/data/z.tif").getPath(),
                resolved.getRasterBand(1).getSources().get(1).getSourceFilePath());
        // With a null base, the name is returned exactly as written, including the x/.. segment.
        assertEquals("x/../y.tif", asWritten.getRasterBand(1).getSources().get(0).getSourceFilePath());
    }

    @Test
    void badInputFailsWithIOExceptionKeepingCause() throws IOException {
        VRTReader reader = new VRTReader();

        // A truncated document makes JAXB fail, and the reader wraps that JAXBException as the
        // cause while copying its message.
        IOException malformed = assertThrows(IOException.class,
                () -> reader.read(stream("<VRTDataset><SRS>"), null));
        assertInstanceOf(JAXBException.class, malformed.getCause());
        assertEquals(malformed.getCause().getMessage(), malformed.getMessage());

        // A root element other than VRTDataset is rejected the same way, with a JAXBException
        // cause.
        IOException wrongRoot = assertThrows(IOException.class,
                () -> reader.read(stream("<Other/>"), null));
        assertInstanceOf(JAXBException.class, wrongRoot.getCause());

        Path secret = Files.writeString(mDir.resolve("secret.txt"), "SECRET");
        // The document declares an entity that points at the local file written just above and
        // uses it as the SRS text.
        String entity = "<!DOCTYPE VRTDataset [<!ENTITY e SYSTEM \"" + secret.toUri() + "\">]>"
                + "<VRTDataset><SRS>&e;</SRS></VRTDataset>";
        // The read must fail, and the file's text must not appear in the message; String.valueOf
        // lets a null message pass this check.
        IOException external = assertThrows(IOException.class, () -> reader.read(stream(entity), null));
        assertFalse(String.valueOf(external.getMessage()).contains("SECRET"));
    }
}
