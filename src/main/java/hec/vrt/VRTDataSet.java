/*
 * Root object of a VRT dataset document, unmarshalled by JAXB. It holds the raster width and
 * height attributes, the SRS text, six geotransform coefficients read from a comma-separated
 * string, and the list of raster bands. Callers reach bands by 1-based number through
 * getRasterBand.
 */
package hec.vrt;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.awt.Dimension;
import java.util.List;

@XmlRootElement(name = "VRTDataset")
public class VRTDataSet {

    @XmlAttribute(name = "rasterXSize")
    int mRasterXSize = 0;

    @XmlAttribute(name = "rasterYSize")
    int mRasterYSize = 0;

    @XmlElement(name = "SRS")
    String mCrsWKT = "";

    @XmlElement(name = "GeoTransform")
    @XmlJavaTypeAdapter(VRTDataSet.GeoTransformAdapter.class)
    double[] mGeoTransform = new double[6];

    @XmlElement(name = "VRTRasterBand")
    List<VRTRasterBand> mRasterBands = null;

    public VRTDataSet() {
    }

    public Dimension getRasterDimension() {
        return new Dimension(this.mRasterXSize, this.mRasterYSize);
    }

    public String getCrsWKT() {
        return this.mCrsWKT;
    }

    public int getNumberOfBands() {
        return this.mRasterBands.size();
    }

    /**
     * Band numbers start at 1, so band 1 reads list index 0. Band 0 or a number above the band
     * count throws IndexOutOfBoundsException.
     */
    public VRTRasterBand getRasterBand(int band) {
        return this.mRasterBands.get(band - 1);
    }

    public double getNoDataValue() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Converts between the comma-separated text form and the six geotransform
     * coefficients; missing or empty entries are left as zero.
     */
    public static class GeoTransformAdapter extends XmlAdapter<String, double[]> {

        @Override
        public double[] unmarshal(String v) throws Exception {
            // Example: "1, 2,,4" splits into four parts and gives {1, 2, 0, 4, 0, 0}. Any parts
            // past the sixth are ignored.
            String[] split = v.split(",");
            double[] values = new double[6];
            for (int i = 0; i < 6; i++) {
                if (i < split.length) {
                    String part = split[i].trim();
                    if (!part.isEmpty()) {
                        // A non-numeric part makes Double.valueOf throw NumberFormatException.
                        values[i] = Double.valueOf(part);
                    }
                }
            }
            return values;
        }

        @Override
        public String marshal(double[] v) throws Exception {
            StringBuilder builder = new StringBuilder();
            // Writes every element, not just six, in Double's text form, so {0.5, 30} becomes
            // "0.5,30.0".
            for (int i = 0; i < v.length; i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(v[i]);
            }
            return builder.toString();
        }

    }

}
