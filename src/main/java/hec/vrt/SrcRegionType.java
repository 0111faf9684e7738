package hec.vrt;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

/**
 * Field access binds the element text to value and the clip attribute to clip. Either stays null
 * when absent, and the accessors add no checks.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SrcRegionType", propOrder = {
    "value"
})
public class SrcRegionType {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "clip")
    protected String clip;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the clip property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getClip() {
        return clip;
    }

    /**
     * Sets the value of the clip property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setClip(String value) {
        this.clip = value;
    }

}
