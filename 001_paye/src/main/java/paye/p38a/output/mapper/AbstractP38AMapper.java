/*
 * Supplies the P38A message properties for a tax year and fills an error-detail map with generic
 * entries for common subcodes. Each generic row holds a subcode, an error code and a detail key. A
 * row is built and added only when the map has no entry for that subcode, so entries already in
 * the map are kept.
 */
package paye.p38a.output.mapper;

import ericResponse.output.error.ERErrorDetail;

import java.util.Map;
import java.util.Properties;

import paye.eoy.output.mapper.AbstractEOYErrorMapper;
import paye.multiyear.TaxYear;

public abstract class AbstractP38AMapper extends AbstractEOYErrorMapper {

    protected Map<String, ERErrorDetail> errorDetailMap = null;
    /**
     * Several subcodes share one row shape: mandatory and invalid both give 6010, while format,
     * value and length give 5012.
     */
    private final String[][] genericErrorMapData =
    {
        {"format", "5012", "generic.5012"},
        {"blank", "5016", "generic.5016"},
        {"mandatory", "6010", "generic.6010"},
        {"invalid", "6010", "generic.6010"},
        {"value", "5012", "generic.5012"},
        {"length", "5012", "generic.5012"},
    };

    /** {@inheritDoc} */
    protected Properties getMessageProperties(TaxYear taxYear) {
        return P38AMessageProperties.getInstance(taxYear);
    }

    protected void mergeInGenericMappings(TaxYear taxYear,
		    					  Map<String, ERErrorDetail> errorDetailMap,
							  Properties messageProperties) {
        for (final String[] genericErrorRow : genericErrorMapData) {
            final String subCode = genericErrorRow[0];
            //See if the sub code already exists. If it does then do not add the generic mapping.
            if (!errorDetailMap.containsKey(subCode)) {
                final ERErrorDetail detail = buildDetail(taxYear, genericErrorRow, messageProperties);
                errorDetailMap.put(subCode, detail);
            }
        }
    }
}
