/*
 * Holds one HistItem entry of a band's histogram list: the value range, the bucket count, the
 * out-of-range and approximate flags, and the counts as raw text.
 */
package hec.vrt;

import jakarta.xml.bind.annotation.XmlElement;

public class Histogram {

    @XmlElement(name = "HistMin")
    double mMin;

    @XmlElement(name = "HistMax")
    double mMax;

    @XmlElement(name = "BucketCount")
    double mBucketCount;

    @XmlElement(name = "IncludeOutOfRange")
    double mIncludeOutOfRange;

    @XmlElement(name = "Approximate")
    double mApproximate;

    @XmlElement(name = "HistCounts")
    String mHistCount;

}
