/*
 * Interpolates a 2D path through given points, with one segment per pair of consecutive knots,
 * each either a straight line or a quarter-ellipse arc. The constructor turns curve-type codes
 * into one Segment per interval. The getPos and getSlope overloads clamp the query to the knot
 * range, pick the first segment whose end is not before it, and ask that segment for a position or
 * slope. Arc segments precompute an arc-length table so that motion along the arc has constant
 * speed. Arc queries call updateAngle first, which stores a sine and cosine that pointX, pointY
 * and the derivatives then read, so that order must be kept.
 */
package spline;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.util.Arrays;

/**
 * Implement the arc spline
 */
class ArcSpline extends CurveFit {
    /**
     * Returned as-is by getTimePoints; the in-order segment search assumes the values increase.
     */
    private final double[] knots;
    Segment[] segments;

    /**
     * interpolate[i] holds the x and y of the point at knots[i]; mCurveType needs one code per
     * interval.
     */
    public ArcSpline(int[] mCurveType, double[] knots, double[][] interpolate) {
        this.knots = knots;
        segments = new Segment[knots.length - 1];
        // lastCurve remembers the latest arc direction so that code 3 can flip it; a straight
        // segment leaves it unchanged.
        int lastCurve = 1;
        int curve = 1;
        for (int i = 0; i < segments.length; i++) {
            // Codes outside 0 to 3 match no case, so the segment reuses the previous curve value,
            // which starts at 1.
            switch (mCurveType[i]) {
                case 0:
                    // linear segment
                    curve = 3;
                    break;
                case 1:
                    lastCurve = 1;
                    curve = lastCurve;
                    break;
                case 2:
                    lastCurve = 2;
                    curve = lastCurve;
                    break;
                // Example: codes 2, 3, 3 give curves 2, 1, 2, alternating the bend direction.
                case 3:
                    // flip the direction of the previous arc
                    lastCurve = (lastCurve == 1) ? 2 : 1;
                    curve = lastCurve;
                    break;
            }
            segments[i] = new Segment(curve, knots[i], knots[i + 1], interpolate[i][0], interpolate[i][1],
                interpolate[i + 1][0], interpolate[i + 1][1]);
        }
    }

    @Override
    public double getPos(double x, int dim) {
        // Out-of-range x is clamped, so the first or last end point is returned instead of
        // extrapolating.
        if (x < segments[0].start) x = segments[0].start;
        else if (x > segments[segments.length -1].end) x = segments[segments.length -1].end;
        for (int i = 0; i < segments.length; i++) {
            // The first segment whose end is at or beyond x owns it, so a shared knot belongs to
            // the earlier segment.
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    if (dim == 0) return segments[i].xAt(x);
                    return segments[i].yAt(x);
                } else {
                    segments[i].updateAngle(x);
                    if (dim == 0) return segments[i].pointX();
                    else return segments[i].pointY();
                }
            }
        }
        // Reached only when x is NaN, because every comparison above is then false.
        return Double.NaN;
    }

    @Override
    public void getPos(double x, double[] pos) {
        // pos needs two slots, for x and y; a NaN x leaves pos untouched.
        if (x < segments[0].start) x = segments[0].start;
        if (x > segments[segments.length -1].end) x = segments[segments.length -1].end;
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    pos[0] = segments[i].xAt(x);
                    pos[1] = segments[i].yAt(x);
                } else {
                    segments[i].updateAngle(x);
                    pos[0] = segments[i].pointX();
                    pos[1] = segments[i].pointY();
                }
                return;
            }
        }
    }

    @Override
    public void getPos(double x, float[] pos) {
        if (x < segments[0].start) x = segments[0].start;
        else if (x > segments[segments.length -1].end) x = segments[segments.length -1].end;
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    pos[0] = (float) segments[i].xAt(x);
                    pos[1] = (float) segments[i].yAt(x);
                } else {
                    segments[i].updateAngle(x);
                    pos[0] = (float) segments[i].pointX();
                    pos[1] = (float) segments[i].pointY();
                }
                return;
            }
        }
    }

    /**
     * Slope with respect to the knot parameter: constant on straight segments, and on arcs the
     * tangent scaled to the arc's constant speed.
     */
    @Override
    public double getSlope(double x, int dim) {
        if (x < segments[0].start) x = segments[0].start;
        if (x > segments[segments.length -1].end) x = segments[segments.length -1].end;
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    if (dim == 0) return segments[i].getBaseX(x);
                    return segments[i].getBaseY(x);
                } else {
                    segments[i].updateAngle(x);
                    if (dim == 0) return segments[i].derivativeX();
                    else return segments[i].derivativeY();
                }
            }
        }
        return Double.NaN;
    }

    @Override
    public void getSlope(double x, double[] pos) {
        if (x < segments[0].start) x = segments[0].start;
        else if (x > segments[segments.length -1].end) x = segments[segments.length -1].end;
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].end) {
                if (segments[i].linear) {
                    pos[0] = segments[i].getBaseX(x);
                    pos[1] = segments[i].getBaseY(x);
                } else {
                    segments[i].updateAngle(x);
                    pos[0] = segments[i].derivativeX();
                    pos[1] = segments[i].derivativeY();
                }
                return;
            }
        }
    }

    @Override
    public double[] getTimePoints() { return knots; }


    private static class Segment {
        /**
         * Static scratch table of 91 normalised arc lengths, one per degree; every arc segment
         * overwrites it in buildLookup, and only lookup keeps the result.
         */
        private static double[] arclen = new double[91];
        double totalLength;
        double[] lookup;
        boolean linear = false;
        double start;
        double end;
        boolean reversed;
        double invSpan;
        double startX;
        double endX;
        double startY;
        double endY;
        double deltaX;
        double deltaY;
        double baseX;
        double baseY;
        /**
         * Path length divided by time span, the constant speed at which the segment is traversed.
         */
        double scaledLength;
        double sinAngle;
        double cosAngle;

        // curve 1 is the reversed arc, curve 3 a straight line
        Segment(int curve, double start, double end, double p1x, double p1y, double p2x, double p2y) {
            this.reversed = curve == 1;
            this.start = start;
            this.end = end;
            invSpan = 1 / (end - start);

            if (3 == curve) {
                linear = true;
            }
            double dx = p2x - p1x;
            double dy = p2y - p1y;
            // When dx or dy is under 0.001 a quarter ellipse would be flat, so the segment falls
            // back to a straight line.
            if (linear || (Math.abs(dx) < 0.001) || (Math.abs(dy) < 0.001)) {
                linear = true;
                this.startX = p1x;
                this.endX = p2x;
                this.startY = p1y;
                this.endY = p2y;
                totalLength = Math.hypot(dy, dx);
                scaledLength = totalLength * invSpan;
                // Here baseX and baseY hold the constant slope. Example: dx 4 over a span of 2
                // gives 2.
                baseX = dx / (this.end - this.start);
                baseY = dy / (this.end - this.start);
            } else {
                lookup = new double[101];
                // Non-reversed arcs pivot on corner (p1x, p2y) and reversed ones on (p2x, p1y);
                // both run from point 1 to point 2 but bulge to opposite sides.
                deltaX = dx * (reversed ? -1 : 1);
                deltaY = dy * (reversed ? 1 : -1);
                baseX = reversed ? p2x : p1x;
                baseY = reversed ? p1y : p2y;

                // Fills lookup and totalLength; scaledLength on the next line needs totalLength.
                buildLookup(p1x, p1y, p2x, p2y);
                scaledLength = totalLength * invSpan;
            }
        }

        private void buildLookup(double p1x, double p1y, double p2x, double p2y) {
            double dx = p2x - p1x;
            double dy = p1y - p2y;
            double tempX = 0;
            double tempY = 0;
            double totalDist = 0;
            for (int i = 0; i < arclen.length; i++) {
                double ph = Math.toRadians(i * 90.0 / (arclen.length - 1));
                double x = Math.sin(ph) * dx;
                double y = Math.cos(ph) * dy;
                if (i > 0) {
                    // Chords between neighbouring samples are summed to approximate the arc length
                    // up to sample i; arclen[0] stays 0.
                    double delta = Math.hypot(x - tempX, y - tempY);
                    totalDist += delta;
                    arclen[i] = totalDist;
                }
                tempX = x;
                tempY = y;
            }

            double total = totalDist;
            totalLength = total;
            for (int i = 0; i < arclen.length; i++) {
                // Normalising to 0 to 1 gives a sorted table that binarySearch can invert.
                arclen[i] = arclen[i] / total;
            }

            for (int i = 0; i < lookup.length; i++) {
                double great = i / (double) (lookup.length - 1);
                int pos = Arrays.binarySearch(arclen,  great);
                if (pos >= 0) {
                    double lin = pos / (double) (arclen.length - 1);
                    lookup[i] = lin;
                } else if (pos == -1) {
                    lookup[i] = 0;
                } else {
                    // A miss returns -(insertion point) - 1, so arclen[pos - 2] and arclen[pos -
                    // 1] bracket great. Example: insertion point 46 gives pos 47, and the ratio
                    // lies between 45/90 and 46/90.
                    pos = -pos;
                    double a = pos - 2;
                    double ratio = (a + (great - arclen[pos - 2]) / (arclen[pos - 1] - arclen[pos - 2]))
                        / (double) (arclen.length - 1);
                    lookup[i] = ratio;
                }
            }
        }

        double derivativeX() {
            double srh = deltaX * cosAngle;
            double sra = -deltaY * sinAngle;
            // The tangent (deltaX cos, -deltaY sin) is rescaled to scaledLength; reversed arcs
            // flip the sign because their angle falls as the parameter rises.
            double norm = scaledLength / Math.hypot(srh, sra);
            srh *= (reversed ? -1 : 1);
            srh *= norm;
            return srh;
        }

        double derivativeY() {
            double srh = deltaX * cosAngle;
            double sra = -deltaY * sinAngle;
            double norm = scaledLength / Math.hypot(srh, sra);
            sra *= (reversed ? -1 : 1);
            sra *= norm;
            return sra;
        }

        public double xAt(double value) {
            double u = (value - start) * invSpan;
            return startX + u * (endX - startX);
        }

        public double yAt(double value) {
            double u = (value - start) * invSpan;
            return startY + u * (endY - startY);
        }

        double lookupArc(double v) {
            if (v <= 0) return 0;
            if (v >= 1) return 1;
            // Example: v 0.255 gives p 25.5, pos 25 and off 0.5, halfway between lookup[25] and
            // lookup[26]; the clamping above keeps pos + 1 in range.
            double p = v * (lookup.length - 1);
            int pos = (int) (p);
            double off = p - pos;
            return lookup[pos] + off * (lookup[pos + 1] - lookup[pos]);
        }

        void updateAngle(double v) {
            double t = (reversed) ? (end - v) : (v - start);
            t *= invSpan;
            // Passing the time fraction through the arc-length table makes equal time steps cover
            // equal distance along the arc.
            t = lookupArc(t);
            double angle = t * 0.5 * Math.PI;
            sinAngle = Math.sin(angle);
            cosAngle = Math.cos(angle);
        }

        /**
         * The argument is ignored; the stored slope is constant over the segment.
         */
        public double getBaseX(double v) {
            return baseX;
        }

        public double getBaseY(double v) {
            return baseY;
        }

        double pointX() { return baseX + deltaX * sinAngle; }

        double pointY() {return baseY + deltaY * cosAngle; }

    }
}
