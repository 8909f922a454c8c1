/*
 * Deterministically assigns a user id to a named bucket of an experiment. The MD5 of uid plus the
 * experiment key becomes a non-negative long, which is reduced to a position and walked across the
 * weight map until it falls inside a bucket's share. selectBucketWithOverride first uses a bucket
 * value stored through AbTestConfig and only hashes when none is stored or it reads "default".
 */
package bucket;

import android.text.TextUtils;

import com.google.common.base.Strings;

import config.AbTestConfig;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Map;

public class AbTestBucketSelector {

    /**
     * 按权重为uid选择分组
     */
    public static String selectBucket(String parent, String uid, Map<String, Double> weightMap) {
        if(com.google.common.base.Strings.isNullOrEmpty(parent)){
            return "";
        }
        try {
            Double sumWeight = sumWeights(weightMap);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            long supposedPos = hashToLong(messageDigest, uid, parent);
            double p = 0;
            // Totals above 1.01 are whole-number weights: with {A:30, B:70} the sum is 100, and a
            // hash of 12345 gives p = 45, which passes A (p becomes 15) and lands in B. Otherwise
            // the shares are fractions and p is the last two decimal digits scaled, so 12345 gives
            // 0.45.
            if (sumWeight > 1.01) {
                p = supposedPos % sumWeight.intValue();
            } else {
                p = supposedPos % 100 / 100.0;
            }
            // Buckets are tried in the map's iteration order. If p exceeds every share, or any
            // step throws (for example on a null map), "default" is returned.
            for (Map.Entry<String, Double> bucket : weightMap.entrySet()) {
                String bucketId = bucket.getKey();
                Double share = bucket.getValue();
                if (p < share) {
                    return bucketId;
                }
                p -= share;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "default";
    }

    public static String selectBucketWithOverride(String parent, String uid, Map<String, Double> weightMap) {
        if(com.google.common.base.Strings.isNullOrEmpty(parent)){
            return "";
        }
        if(!TextUtils.isEmpty(AbTestConfig.getBucketValue(parent,""))){//如果读取到AB Test配置值
            // AbTestBucketLoader stores bucket names upper-cased, so this case-insensitive match
            // also sends "DEFAULT" back to hashing.
            if(AbTestConfig.getBucketValue(parent,"default").equalsIgnoreCase("default")){
                return selectBucket(parent, uid, weightMap);
            }
            else{
                return AbTestConfig.getBucketValue(parent,"A");
            }
        }
        return selectBucket(parent, uid, weightMap);
    }

    /**
     * 权重求和，使用BigDecimal避免精度误差
     */
    private static Double sumWeights(Map<String, Double> weightMap) {
        double sum = 0;
        if (weightMap == null || weightMap.size() <= 0) {
            return new Double(sum);
        }
        for (Double w : weightMap.values()) {
            sum = addPrecise(sum, w);
        }
        return new Double(sum);
    }


    /**
     * Double.toString gives the short decimal form, so 0.1 plus 0.2 sums to exactly 0.3 rather
     * than 0.30000000000000004.
     */
    private static double addPrecise(double a, double b) {
        return (new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b)))).doubleValue();
    }


    /**
     * 用md5算法算出该uid的指纹串，再把倒数第16到第2个字符按16进制算出一个正整数
     */
    private static long hashToLong(MessageDigest md5, String uid,String parent) {
        parent=parent==null?"":parent;
        String hex = toHex(md5.digest((uid +parent).getBytes()));
        //丢弃前面16进制数以保证这个long值小于9223372036854775807
        long value = Long.parseLong(hex.substring(hex.length() - 16, hex.length() - 1), 16);
        return value < 0 ? value * -1 : value;
    }

    private static String toHex(byte[] data) {
        final char[] DIGITS_LOWER =
                { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        char[] out = new char[data.length << 1];
        for (int i = 0, j = 0; i < data.length; i++) {
            // Masking with 0xF0 drops the sign extension of negative bytes before the shift. Each
            // byte yields two lowercase digits, high nibble first.
            out[j++] = DIGITS_LOWER[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS_LOWER[0x0F & data[i]];
        }
        return new String(out);
    }

}
