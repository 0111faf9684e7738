/*
 * Holds one raster band of a VRT document as JAXB binds it: the data type and band number
 * attributes, the nodata value, histograms nested under a Histograms wrapper, metadata as a string
 * map, and the complex sources that supply its pixels. MetaDataAdapter turns the map into a list
 * of MDI elements, each with a key attribute and the value as text, and turns that list back into
 * a map.
 */
package hec.vrt;

import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlValue;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VRTRasterBand {

    @XmlAttribute(name = "dataType")
    String mDataType;

    @XmlAttribute(name = "band")
    int mBand = 0;

    @XmlElement(name = "NoDataValue")
    double mNoDataValue;

    @XmlElementWrapper(name = "Histograms")
    @XmlElement(name = "HistItem")
    List<Histogram> mHistograms = new ArrayList<>();

    @XmlJavaTypeAdapter(MetaDataAdapter.class)
    @XmlElement(name = "Metadata")
    Map<String, String> mMetaData = new HashMap<>();

    @XmlElement(name = "ComplexSource")
    List<ComplexSource> mComplexSource = new ArrayList<>();

    public VRTRasterBand() {
    }

    public List<ComplexSource> getSources() {
        // Returns the band's own list, so changes made by the caller alter the band.
        return this.mComplexSource;
    }

    public double getNoDataValue() {
        return this.mNoDataValue;
    }

    public void setMetaDataItem(final String key, final String item) {
        // A null key or item is silently ignored. An existing key is overwritten.
        if (key != null && item != null) {
            this.mMetaData.put(key, item);
        }
    }

    public String getMetaDataItem(String key) {
        return this.mMetaData.get(key);
    }

    public static class MetaDataAdapter extends XmlAdapter<MetadataXmlElements, Map<String, String>> {

        @Override
        public Map<String, String> unmarshal(MetadataXmlElements v) throws Exception {
            Map<String, String> map = new HashMap<>();
            for (MetadataXmlElement element : v.mElements) {
                // When MDI keys repeat, the last one read wins.
                map.put(element.mKey, element.mValue);
            }
            return map;
        }

        @Override
        public MetadataXmlElements marshal(Map<String, String> v) throws Exception {
            MetadataXmlElements elements = new MetadataXmlElements();

            // Element order follows the map's iteration order, which is unspecified for a HashMap.
            for (Map.Entry<String, String> entry : v.entrySet()) {
                MetadataXmlElement elem = new MetadataXmlElement();
                elem.mKey = entry.getKey();
                elem.mValue = entry.getValue();
                elements.mElements.add(elem);
            }

            return elements;
        }

    }

    public static class MetadataXmlElements {

        @XmlElement(name = "MDI")
        ArrayList<MetadataXmlElement> mElements = new ArrayList<>();
    }

    public static class MetadataXmlElement {

        @XmlAttribute(name = "key")
        String mKey;

        @XmlValue
        String mValue = "";
    }
}
