package uk.gov.ralvavo.aspire.lts.requesthandlers.vat;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.Date;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;

/**
 * Runs the VAT business-rules flow over a BusinessRulesData supplied by init, which must be called
 * first. applyRules rejects an unknown VRN or a closed period. Otherwise it compares total VAT
 * with reclaimed VAT and records the outcome in boolean flags that callers read afterwards.
 * Subclasses supply the trader and direct-debit lookups through the abstract methods. Factory
 * builds a subclass by class name. Nothing in this class resets the flags to false.
 */
public abstract class BusinessRulesTemplate {
	protected BusinessRulesData inputData;
	
    private boolean notEligibleForDirectDebit;
    private boolean directDebitNotYetEffective;
    private boolean directDebitNotSetup;
    private boolean directDebit;
    private boolean repayment;
    private boolean nilPayment;

    public void init(BusinessRulesData inputData) {
		this.inputData = inputData;
	}


	   /**
     * Implements VAT business rules flow
     */
    public Status applyRules() {
        // The VRN check runs before the period check, so a request failing both reports the
        // invalid VRN.
        if (!existsVRN()) {
            return Status.REJECTED_INVALID_TRADER_VRN;        
        }
        
        if (!isOpenPeriod()) {
            return Status.REJECTED_INVALID_PERIOD;        
        }
        
        //calculate payment indicator
        int difference = getPaymentIndicator();

        /**
         * PaymentIndicator > 0: balancing amount due
         */
        if (difference > 0) {
        	
	        BigDecimal balancingPayment = inputData.getAASBalancingPayment() == null
	                ? null : new BigDecimal(inputData.getAASBalancingPayment());
	        
	        if (balancingPayment != null && !isTraderSchemaAnnualAccounting()) {
	        }
	        
	        /**
	         * If DDI is effective and trader does not give us a Balancing Amount
	         * we will instantiate one as 0.00 pounds
	         */
	        if (isTraderSchemaAnnualAccounting() && isDDIEffective()) {
	            if (balancingPayment == null) {
	        		// new BigDecimal(0).toString() is the string 0, which is stored back into the
	        		// input data.
	        		inputData.setAASBalancingPayment((new BigDecimal(0)).toString());
	            }
	        }
	        
	        // Exactly one of three flags is set here: existing and effective sets directDebit,
	        // existing but not effective sets directDebitNotYetEffective, and absent sets
	        // directDebitNotSetup.
	        if (existsDDI()) {
	            if (isDDIEffective()){
	                setDirectDebit(true); 
	            } else {
	                setDirectDebitNotYetEffective(true);                
	            }
	        } else {
	            setDirectDebitNotSetup(true);        
	        }
        }
        
        /**
         * REPAYMENT
         */
        else if (difference < 0) {
            setRepayment(true);        
        }
        
        /**
         * difference == 0  PaymentIndicator == 0
         */
        else {
            setNilPayment(true);        
        }

        return Status.ACCEPTED;        
    }
    
    
    /**
     * Compares the two amounts as numbers; callers use only the sign, and subclasses may override.
     */
    protected int getPaymentIndicator(){
    	// compareTo ignores scale, so 100.0 against 100.00 returns 0 and gives a nil payment. A
    	// null or non-numeric string throws NumberFormatException or NullPointerException.
    	return new BigDecimal(inputData.getTotalVat()).compareTo(new BigDecimal(inputData.getVatReclaimedOnInputs()));
    }
    


	public boolean isDirectDebit() {
		return directDebit;
	}

	protected void setDirectDebit(boolean directDebit) {
		this.directDebit = directDebit;
	}

	public boolean isDirectDebitNotSetup() {
		return directDebitNotSetup;
	}

	public boolean isDirectDebitNotYetEffective() {
		return directDebitNotYetEffective;
	}

	public boolean isNilPayment() {
		return nilPayment;
	}

	public boolean isNotEligibleForDirectDebit() {
		return notEligibleForDirectDebit;
	}

	public boolean isRepayment() {
		return repayment;
	}

	protected void setDirectDebitNotSetup(boolean directDebitNotSetup) {
		this.directDebitNotSetup = directDebitNotSetup;
	}

	protected void setDirectDebitNotYetEffective(boolean directDebitNotYetEffective) {
		this.directDebitNotYetEffective = directDebitNotYetEffective;
	}

	protected void setNilPayment(boolean nilPayment) {
		this.nilPayment = nilPayment;
	}

	protected void setNotEligibleForDirectDebit(boolean notEligibleForDirectDebit) {
		this.notEligibleForDirectDebit = notEligibleForDirectDebit;
	}

	protected void setRepayment(boolean repayment) {
		this.repayment = repayment;
	}


	/**
	 * The returned instance still needs init before applyRules.
	 */
	public static class Factory {

		/**
		 * Creates a rules instance from its fully qualified class name
		 */
		public static BusinessRulesTemplate getInstance(String fqcn) {

			Class[] classParameters = new Class[0];
			Object[] parameters = new Object[0];
			
			try {

				// The class must have a public no-argument constructor and extend
				// BusinessRulesTemplate. A missing class, a missing constructor or a failed cast
				// all become LTSSystemException.
				Class newClass = Class.forName(fqcn);
				Constructor construct = newClass.getConstructor(classParameters);
				return (BusinessRulesTemplate) construct.newInstance(parameters);

			} catch (Exception e) {
				throw new LTSSystemException("Could not create BusinessRules using " +fqcn, e);
			}
			
		}
		
	}


	/**
	 * Subclasses answer these lookups. applyRules calls existsVRN, isOpenPeriod, existsDDI,
	 * isDDIEffective and isTraderSchemaAnnualAccounting.
	 */
	protected abstract boolean existsDDI();	
	public abstract Date getCollectionDate();
	public abstract Date getPaymentDueDate();
	public abstract boolean isPaymentDueDateExpired();
	
	public abstract boolean existsVRN();
	public abstract boolean isOpenPeriod();

	protected abstract boolean isDDIEffective();
	protected abstract boolean isTraderSchemaAnnualAccounting();
	public abstract boolean isTraderAddressUp2Date();
	protected abstract boolean isTraderSchemaPaymentOnAccount();
	protected abstract boolean isTraderSchemaQuarterlyStagger();
	
	
	public BusinessRulesData getInputData(){
		return this.inputData;
	}
	
}
