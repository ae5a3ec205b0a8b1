package paye.p38a.output.mapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import paye.multiyear.TaxYear;

/**
 * The P38A message texts, keyed by the message keys of the P38A mappers' rows. One set serves
 * every tax year.
 */
public final class P38AMessageProperties
{
    private static final Properties MESSAGES = load("/P38AMessages.properties");

    private P38AMessageProperties()
    {
    }

    public static Properties getInstance(TaxYear taxYear)
    {
        return MESSAGES;
    }

    /**
     * Loads a UTF-8 properties file from the classpath; a missing file is an error of the build.
     */
    public static Properties load(String resource)
    {
        Properties properties = new Properties();
        InputStream in = P38AMessageProperties.class.getResourceAsStream(resource);
        if (in == null)
        {
            throw new IllegalStateException("Message properties " + resource + " not found on the classpath");
        }
        try
        {
            try
            {
                properties.load(new InputStreamReader(in, "UTF-8"));
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read message properties " + resource, e);
        }
        return properties;
    }
}
