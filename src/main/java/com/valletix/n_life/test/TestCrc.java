/*
 * Computes CRC-8 over the first uLen bytes with polynomial 0x07 and zero start value, bits most
 * significant first; main only prints a constant.
 */
package com.valletix.n_life.test;

public class TestCrc {

    public static int Crc8Gen_smbus(byte data[], int uLen)
    {
        int len;
 
        int chPoly;
 
        int crc;
 
        chPoly = 0x07;
 
        crc = 0x00;
 
        len = 0;
 
        while (len < uLen)
 
        {
            crc = crc ^ data[len];           /* XOR-in the next input byte */
 
            for (int i = 0; i < 8; i++)
            {
 
                if ((crc & 0x80) != 0)
                    crc = (crc << 1) ^ chPoly;
                else
                    crc = crc << 1;
            }
            len = len + 1;
        }
        // Bits above 7, including sign extension from negative bytes, never flow back down, so the
        // low byte is the CRC.
        return (255&crc);  /* Return updated CRC */
    }
    
    public static void main(String[] args) {
    	System.out.println(10.15);
	}
}
